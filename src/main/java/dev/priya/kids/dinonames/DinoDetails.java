/*
 * Shows every file of one category's asset folder as a swipeable page, with a banner ad at the
 * bottom and a full-screen ad after a run of page changes. onCreate turns the "position" extra
 * into folder number position + 1, lists that folder and hands the names to MyCustomPagerAdapter.
 * Each page selection then asks the pager for that page's DinoFragment and plays its
 * pronunciation. The counter count is advanced in onPageSelected and reset in onDestroy. initAds
 * places the banner, then creates and preloads the interstitial that showInterstitial displays.
 */
package dev.priya.kids.dinonames;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.sembozdemir.viewpagerarrowindicator.library.ViewPagerArrowIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class DinoDetails extends AppCompatActivity {


    /**
     * Banner size in dp, turned into pixels with the screen density in initAds.
     */
    public static final int BANNER_WIDTH = 320;
    public static final int BANNER_HEIGHT = 50;
    MyCustomPagerAdapter myCustomPagerAdapter;
    ViewPager viewPager;
    private InMobiBanner bannerAd;
    private InMobiInterstitial interstitialAd;
    /**
     * Starts at 1 and counts page selections; onPageSelected sets it back to 1 when an ad is due.
     */
    private int count = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dino_details);

        viewPager = findViewById(R.id.viewPager);

        String[] myImageList = null;

        // When the extra is missing this defaults to 0, the first category, and DataAdapter sends
        // the card index here.
        int intentposition = getIntent().getIntExtra("position", 0);
        int positionPath = intentposition + 1;

        try {
            myImageList = getAssets().list(positionPath + "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<String> images = new ArrayList<>(Arrays.asList(myImageList));
          initAds();


        myCustomPagerAdapter = new MyCustomPagerAdapter(getSupportFragmentManager(), images, positionPath);

        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(myCustomPagerAdapter);

        ViewPagerArrowIndicator viewPagerArrowIndicator = findViewById(R.id.viewPagerArrowIndicator);
        viewPagerArrowIndicator.setArrowIndicatorRes(R.drawable.leftarrow,R.drawable.rightarrow);
        viewPagerArrowIndicator.bind(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // instantiateItem returns the fragment the pager holds for this page, so the clip
                // plays on that page's own player rather than on a new one that is never released.
                DinoFragment fragment = (DinoFragment) myCustomPagerAdapter.instantiateItem(viewPager, i);
                fragment.playIt(getApplicationContext());
                // With count starting at 1, the fifteenth selection makes it 16, shows the ad and
                // sets it back to 1, so the next ad follows fifteen more selections.
                count++;
                // show a full screen ad after every 15 page changes
                if (count > 15) {
                    showInterstitial(true);
                    count = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.item1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task and
            // finishes the activities above it, so no second list screen is stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static int toPixelUnits(int dipUnit, float density) {
        // Rounds rather than truncates, so 50 dp at density 1.5 gives 75 px and 320 dp at 2.0
        // gives 640 px.
        return Math.round(dipUnit * density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd = null;
        }

        if (interstitialAd != null) {
            // Removing the listener drops the anonymous callback, which holds a reference to this
            // activity, from the ad object.
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd = null;
        }
        count = 1;

    }




    //fullscreenads
    private void showInterstitial(boolean loadNeeded) {
        // A fresh load is requested first, and the ad is shown only if the SDK already reports it
        // ready; otherwise this call shows nothing.
        if(loadNeeded) {
            interstitialAd.load();
        }
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
        }

    }

    private void initFullScreenAds() {


        // Every callback is empty, so load results and dismissals change no state here, and
        // readiness is checked only through isReady in showInterstitial.
        interstitialAd = new InMobiInterstitial(this, 1000000000002L, new InMobiInterstitial.InterstitialAdListener2() {

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            }
        });
        // Preloading at start gives the first showInterstitial call a chance to find a ready ad.
        interstitialAd.load();
    }

    //banner ad
    private void initAds() {


        // Any failure while building the banner is printed and skipped, and the interstitial is
        // still set up after the try.
        try {
            bannerAd = new InMobiBanner(this, 1000000000001L);
            RelativeLayout container = findViewById(R.id.ad_container_pager);
            bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
            bannerAd.setRefreshInterval(60);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = toPixelUnits(BANNER_WIDTH, dm.density);
            int height = toPixelUnits(BANNER_HEIGHT, dm.density);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Pinned to the bottom centre of the ad container, with a size fixed in pixels from
            // the dp constants.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAd.setLayoutParams(layoutParams);

            container.addView(bannerAd);
            bannerAd.load(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initFullScreenAds();
    }
}
