/*
 * Checks the app's launch path under Robolectric: the Application must be MyApplication, and the
 * package's launch intent must name EntryActivity. On the screen it opens, clicking names_button
 * and then quiz_button must start MainActivity and then QuizActivity.
 */
package dev.priya.kids.dinonames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    public void launcherOpensEntryScreenThatLeadsToNamesAndQuiz() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(EntryActivity.class.getName(), launch.getComponent().getClassName());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        entry.findViewById(R.id.names_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the quiz button's start.
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.quiz_button).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
