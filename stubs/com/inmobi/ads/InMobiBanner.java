/*
 * load here never asks for an ad: it logs and reports a failure to the current listener, and
 * setAnimationType and setRefreshInterval do nothing, whereas the InMobi SDK's banner fetches and
 * shows ads.
 */
package com.inmobi.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the InMobi ad SDK's banner: an empty view that serves no ad. Each load reports
 * the failure to the listener set at that moment.
 */
public class InMobiBanner extends View {

    public enum AnimationType { ROTATE_HORIZONTAL_AXIS }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner inMobiBanner);

        void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus);

        void onAdDisplayed(InMobiBanner inMobiBanner);

        void onAdDismissed(InMobiBanner inMobiBanner);

        void onUserLeftApplication(InMobiBanner inMobiBanner);

        void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map);

        void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map);
    }

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        InMobiAdRequestStatus status = new InMobiAdRequestStatus("stand-in SDK: no banner ad for placement " + placementId);
        Log.i("InMobiBanner", status.getMessage());
        if (listener != null) {
            listener.onAdLoadFailed(this, status);
        }
    }
}
