/*
 * Plays QuizActivity's rounds under Robolectric, with Clips capturing every clip and the main
 * looper's clock advanced by hand so timed steps can be checked. Each picture's tag holds a
 * dinosaur name and the label holds the one asked for, so picture(true) and picture(false) find
 * the right answer and a wrong one. markOf reads which drawable resource a picture currently
 * shows. The tests cover a round's four pictures, the wrong and right answer paths with their
 * timings and counters, and the dialog reached after a run of right answers.
 */
package dev.priya.kids.dinonames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private QuizActivity quiz;
    private ImageView[] pictures;
    private TextView label;

    @Before
    public void open() {
        Clips.record();
        quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        pictures = new ImageView[] {quiz.findViewById(R.id.imageview1), quiz.findViewById(R.id.imageview2),
                quiz.findViewById(R.id.imageview3), quiz.findViewById(R.id.imageview4)};
        label = quiz.findViewById(R.id.imagename);
    }

    private List<Object> tags() {
        List<Object> tags = new ArrayList<>();
        for (ImageView picture : pictures) {
            tags.add(picture.getTag());
        }
        return tags;
    }

    /**
     * Returns the first picture whose tag equals the label text when right is true, the first
     * whose tag differs when it is false, and null if there is none.
     */
    private ImageView picture(boolean right) {
        for (ImageView picture : pictures) {
            if (picture.getTag().equals(label.getText().toString()) == right) {
                return picture;
            }
        }
        return null;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Gives the resource the current drawable was loaded from, so the value changes when a mark is
     * put on or taken off.
     */
    private static int markOf(ImageView picture) {
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void roundShowsFourDifferentPicturesOfOneFolderAndSaysOneOfTheirNames() throws Exception {
        List<Object> tags = tags();
        // Four distinct tags mean four different dinosaurs in the round.
        assertEquals(4, new HashSet<>(tags).size());
        boolean oneFolder = false;
        // Passes if any folder from 1 to 4 holds all four names as .png files, so the round's
        // pictures come from a single folder.
        for (int folder = 1; folder <= 4; folder++) {
            List<String> files = Arrays.asList(quiz.getAssets().list("" + folder));
            boolean all = true;
            for (Object tag : tags) {
                all &= files.contains(tag + ".png");
            }
            oneFolder |= all;
        }
        assertTrue(oneFolder);
        for (ImageView picture : pictures) {
            assertNotNull(picture.getBackground());
        }
        String name = label.getText().toString();
        assertTrue(tags.contains(name));
        // Starting a round says the asked-for name at once, with no idling.
        assertEquals(Clips.clip(name), Clips.last());

        Clips.played.clear();
        quiz.findViewById(R.id.quizView).performClick();
        assertEquals(Clips.clip(name), Clips.last());
        assertTrue(((RelativeLayout) quiz.findViewById(R.id.ad_quiz_detail)).getChildAt(0) instanceof InMobiBanner);
    }

    @Test
    public void wrongPictureFlashesItsMarkAndLeavesTheRound() throws Exception {
        List<Object> tags = tags();
        String name = label.getText().toString();
        ImageView wrong = picture(false);
        wrong.performClick();
        assertEquals(R.drawable.wrong, markOf(wrong));
        assertEquals(Clips.clip("incorrect"), Clips.last());

        // After 200 ms the wrong mark is gone, so its flash lasts no longer than that.
        idleFor(200);
        assertNotEquals(R.drawable.wrong, markOf(wrong));
        idleFor(1000);
        // After a further second the same four tags and name remain, so a wrong answer does not
        // start a new round.
        assertEquals(tags, tags());
        assertEquals(name, label.getText().toString());
        assertEquals(0, quiz.successCount);
        assertEquals(1, quiz.count);
    }

    @Test
    public void rightPictureShowsItsMarkThenTheNextRoundASecondLater() throws Exception {
        ImageView right = picture(true);
        right.performClick();
        assertEquals(R.drawable.correct, markOf(right));
        assertEquals(Clips.clip("correct"), Clips.last());
        // The score is still 0 right after the tap and becomes 1 only after the one-second delay
        // below.
        assertEquals(0, quiz.successCount);
        // A second tap within the second counts the same answer once.
        right.performClick();

        idleFor(1000);
        assertNotEquals(R.drawable.correct, markOf(right));
        // One second later the mark is replaced, the new round's name is spoken, and the score is
        // 1 despite two taps.
        assertEquals(Clips.clip(label.getText().toString()), Clips.last());
        assertEquals(1, quiz.successCount);
        assertEquals(2, quiz.count);
    }

    @Test
    public void dialogAfterTheCountedRunOfRightAnswersReturnsToTheEntryScreen() throws Exception {
        // Ten right answers, each given its second for the next round, bring no dialog even with
        // 100 ms more.
        for (int answer = 1; answer <= 10; answer++) {
            picture(true).performClick();
            idleFor(1000);
        }
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());

        // With the eleventh right answer, the dialog is up and cheering has played within 1050 ms
        // of the tap.
        picture(true).performClick();
        idleFor(1000);
        idleFor(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Clips.clip("cheering"), Clips.last());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button posted before the started intent is read.
        idleFor(0);
        Intent started = shadowOf(quiz).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), started.getComponent().getClassName());
        // Equality rather than a mask requires exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
    }
}
