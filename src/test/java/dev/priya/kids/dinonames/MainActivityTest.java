/*
 * Opens MainActivity under Robolectric and checks the category list: four cards with fixed titles,
 * the Tribeca font and the primary_dark colour, and five previews each. It also checks a banner
 * pinned to the bottom, and that a tapped card starts DinoDetails with its position, which then
 * pages through the matching asset folder.
 */
package dev.priya.kids.dinonames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        Clips.record();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void showsFourCardsWithTitleFontColourAndFivePreviewsAndABanner() {
        String[] titles = {"Herbivorus", "Carnivorus", "Omnivorus", "Jurrasic Park"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Binding the cards again, as when they are recycled, must not add more previews.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < titles.length; i++) {
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = card.findViewById(R.id.image_textview);
            assertEquals(titles[i], title.getText().toString());
            ShadowTypeface font = Shadow.extract(title.getTypeface());
            // The shadow records the font by its asset path, so this shows the title's typeface
            // was built from that asset.
            assertEquals("font/Tribeca.ttf", font.getFontDescription().getFamilyName());
            assertEquals(activity.getColor(R.color.primary_dark), title.getCurrentTextColor());
            LinearLayout previews = card.findViewById(R.id.imagePreview);
            // Five per card after the second bind; a bind that appended would show ten here.
            assertEquals(5, previews.getChildCount());
            for (int k = 0; k < 5; k++) {
                assertNotNull(previews.getChildAt(k).getBackground());
            }
        }

        RelativeLayout adContainer = activity.findViewById(R.id.ad_container);
        View banner = adContainer.getChildAt(0);
        assertTrue(banner instanceof InMobiBanner);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // The rule stored as TRUE means the banner was laid out against the container's bottom
        // edge.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void tappingACardOpensDinoDetailsOnItsOwnFolder() throws Exception {
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DinoDetails.class.getName(), started.getComponent().getClassName());
        // The card's adapter position is passed unchanged, so the fourth card sends 3.
        assertEquals(3, started.getIntExtra("position", -1));

        DinoDetails details = Robolectric.buildActivity(DinoDetails.class, started).setup().get();
        List<String> folder = Arrays.asList(activity.getAssets().list("4"));
        assertEquals(folder.size(), details.myCustomPagerAdapter.getCount());
        // The adapter keeps the folder's order, so its first fragment's imageName equals the first
        // file, extension included.
        assertEquals(folder.get(0), details.myCustomPagerAdapter.getItem(0).getArguments().getString("imageName"));
    }
}
