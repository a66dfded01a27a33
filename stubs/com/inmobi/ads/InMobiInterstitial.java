/*
 * load never fetches an ad, it only logs and reports a failure; isReady always returns false and
 * show does nothing, whereas the InMobi SDK's interstitial loads an ad over the network and can
 * become ready to show it.
 */
package com.inmobi.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the InMobi ad SDK's full-screen ad. It serves no ad: each load reports the
 * failure to the listener set at that moment, and it is never ready to show.
 */
public class InMobiInterstitial {

    public interface InterstitialAdListener2 {
        void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map);

        void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial);

        void onAdWillDisplay(InMobiInterstitial inMobiInterstitial);

        void onAdDisplayed(InMobiInterstitial inMobiInterstitial);

        void onAdDismissed(InMobiInterstitial inMobiInterstitial);

        void onUserLeftApplication(InMobiInterstitial inMobiInterstitial);

        void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial);

        void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus);

        void onAdReceived(InMobiInterstitial inMobiInterstitial);

        void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map);
    }

    private final long placementId;
    private InterstitialAdListener2 listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        InMobiAdRequestStatus status = new InMobiAdRequestStatus("stand-in SDK: no interstitial ad for placement " + placementId);
        Log.i("InMobiInterstitial", status.getMessage());
        if (listener != null) {
            listener.onAdLoadFailed(this, status);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
