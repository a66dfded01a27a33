/*
 * Drives DinoDetails under Robolectric, opened with the position extra 1, and checks its pager
 * against the files of asset folder "2". Each file must be a page labelled with its name without
 * extension, the arrows must page through and hide at the ends, and moving to or tapping a page
 * must play its clip. Each page fragment must own a player that stops when its page is left and
 * ends with the activity. The home item must clear back to MainActivity, and a banner and
 * interstitial requests must appear. Clips.record runs first, so every clip played afterwards can
 * be compared with Clips.clip.
 */
package dev.priya.kids.dinonames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class DinoDetailsTest {

    private ActivityController<DinoDetails> controller;
    private DinoDetails activity;
    private ViewPager pager;
    private String[] names;

    @Before
    public void open() throws Exception {
        Clips.record();
        Intent intent = new Intent().putExtra("position", 1);
        controller = Robolectric.buildActivity(DinoDetails.class, intent).setup();
        activity = controller.get();
        // Runs work the activity posted during setup, so the first page's view and its clip are in
        // place before any test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        pager = activity.findViewById(R.id.viewPager);
        // Position 1 reads folder "2", as position 3 reads folder "4" in MainActivityTest: the
        // screen looks one folder past the position.
        names = activity.getAssets().list("2");
    }

    /**
     * Takes the page on screen to be the fragment whose user-visible hint is set, which the
     * pager's fragment adapter sets for its current item; gives null if no fragment has it.
     */
    private View currentPage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Matches on the imageName argument, which holds the full file name with its extension; gives
     * null if no fragment in the manager has it.
     */
    private DinoFragment page(int k) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (names[k].equals(fragment.getArguments().getString("imageName"))) {
                return (DinoFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Keeps only what comes before the first dot, so "Stegosaurus.png" gives "Stegosaurus"; a name
     * with a dot of its own would be cut short.
     */
    private static String name(String fileName) {
        return fileName.split("\\.")[0];
    }

    @Test
    public void arrowsPageThroughEveryPictureWithItsNameAndPlayIt() throws Exception {
        ViewGroup indicator = activity.findViewById(R.id.viewPagerArrowIndicator);
        View left = indicator.getChildAt(0);
        View right = indicator.getChildAt(1);
        assertEquals(names.length, pager.getAdapter().getCount());
        for (int k = 0; k < names.length; k++) {
            // Page 0 is already current after setup; each later page takes one right-arrow click,
            // then idling so the new page is set up and plays.
            if (k > 0) {
                right.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(k, pager.getCurrentItem());
            View page = currentPage();
            assertEquals(name(names[k]), ((TextView) page.findViewById(R.id.imageName)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.imageView)).getDrawable());
            assertEquals(Clips.clip(name(names[k])), Clips.last());
            // For a five-file folder the left arrow shows for k above 0 and the right arrow for k
            // below 4.
            assertEquals(k > 0, left.getVisibility() == View.VISIBLE);
            assertEquals(k < names.length - 1, right.getVisibility() == View.VISIBLE);
        }
        // There is no idle here, so stepping back must play its clip at once; the folder must hold
        // at least two files for this index.
        left.performClick();
        assertEquals(names.length - 2, pager.getCurrentItem());
        assertEquals(Clips.clip(name(names[names.length - 2])), Clips.last());
    }

    @Test
    public void tappingThePictureOrTheSpeakerSaysTheName() throws Exception {
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing before each tap means the clip found comes from that tap, not from moving to
        // item 2.
        for (int id : new int[] {R.id.tts_button, R.id.imageView}) {
            Clips.played.clear();
            currentPage().findViewById(id).performClick();
            assertEquals(Clips.clip(name(names[2])), Clips.last());
        }
    }

    @Test
    public void pagesPlayOnTheirOwnPlayersWhichStopWhenLeftAndAreReleasedWithTheScreen() throws Exception {
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DinoFragment first = page(0);
        DinoFragment second = page(1);
        assertEquals(Clips.clip(name(names[1])), shadowOf(second.mp).getDataSource());
        // With page 1 current, page 0 is still loaded, so its player can be checked: it must be
        // stopped while page 1's player holds page 1's clip.
        assertEquals(State.STOPPED, shadowOf(first.mp).getState());

        // Tearing the activity down must release both players, which the shadow reports as END.
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(first.mp).getState());
        assertEquals(State.END, shadowOf(second.mp).getState());
    }

    @Test
    public void homeItemReturnsToTheCategories() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item1)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only that CLEAR_TOP is set; other flags may come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void bannerIsAddedAndAnInterstitialIsAskedForEveryFifteenPageChanges() {
        View banner = ((RelativeLayout) activity.findViewById(R.id.ad_container_pager)).getChildAt(0);
        assertTrue(banner instanceof InMobiBanner);
        // InMobiInterstitial logs one line per load, so one line means setup made one load
        // request.
        assertEquals(1, ShadowLog.getLogsForTag("InMobiInterstitial").size());
        for (int change = 1; change <= 15; change++) {
            // change % 2 gives 1, 0, 1, … from the starting item 0, so every call is a real page
            // change, and only the fifteenth raises the count to 2.
            pager.setCurrentItem(change % 2);
            assertEquals(change < 15 ? 1 : 2, ShadowLog.getLogsForTag("InMobiInterstitial").size());
        }
    }
}
