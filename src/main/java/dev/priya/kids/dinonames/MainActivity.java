/*
 * Starts the app on a list of the four category cards from DataAdapter, with a banner ad pinned to
 * the bottom of the screen. The banner is built once in onCreate and its reference is dropped in
 * onDestroy.
 */
package dev.priya.kids.dinonames;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;

public class MainActivity extends AppCompatActivity {

    public static final int BANNER_WIDTH = 320;
    public static final int BANNER_HEIGHT = 50;

    private InMobiBanner bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        // Adapter changes cannot alter the list's own size, which lets RecyclerView skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DataAdapter dataAdapter=new DataAdapter();
        recyclerView.setAdapter(dataAdapter);

        initAds();

    }

    public static int toPixelUnits(int dipUnit, float density) {
        // Converts dp to px with rounding, so 320 dp at density 2.0 is 640 px and 50 dp at 1.5 is
        // 75 px.
        return Math.round(dipUnit * density);
    }

    private void initAds() {


        // Any error while building or loading the banner is printed, and the screen works without
        // it.
        try {
            bannerAd = new InMobiBanner(this, 1000000000001L);
            RelativeLayout container = findViewById(R.id.ad_container);
            bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
            bannerAd.setRefreshInterval(60);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = toPixelUnits(BANNER_WIDTH, dm.density);
            int height = toPixelUnits(BANNER_HEIGHT, dm.density);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAd.setLayoutParams(layoutParams);

            container.addView(bannerAd);
            // The banner is added to its container before load is called with this activity.
            bannerAd.load(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd = null;
        }
    }


}
