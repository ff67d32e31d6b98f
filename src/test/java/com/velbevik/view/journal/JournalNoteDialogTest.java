/*
 * Checks that tapping the note field of the journal note dialog focuses it, and that a typed note
 * is saved as a 'note' row. The trip setup and the opening of the dialog come from
 * GuideRalmeNiaMainActivityTest's helpers, so this test follows the same order: seed the database,
 * build the activity, then open the dialog.
 */
package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.journal.main.JournalMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.guide.store.TripDatabase;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class JournalNoteDialogTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void aTapOnTheNoteFieldLandsThereAndTheTypedNoteIsSaved() throws Exception {
        Context context = GuideRalmeNiaMainActivityTest.signedInOnATrip();
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();
        JournalMainFragment fragment = (JournalMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref);
        View dialog = GuideRalmeNiaMainActivityTest.openNoteDialog(fragment);

        TextView note = dialog.findViewById(R.id.noteET);
        // Screen.tap is used instead of performClick, and the next check needs the field laid out
        // with a nonzero height as well as holding focus.
        Screen.tap(note);
        assertTrue(note.getHeight() > 0 && note.hasFocus());
        note.setText("Tram 28 to the castle");
        Screen.tap(dialog.findViewById(R.id.saveBtn));
        // The wait ends at exactly one row; a second saved entry would keep it waiting until the
        // 30 s limit fails the test.
        await(() -> count(context) == 1);
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2("SELECT ZTEXT FROM ZJOURNALENTRY WHERE ZTYPE = 'note'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Tram 28 to the castle", c.getString(0));
        }
    }

    private static int count(Context context) {
        // count(*) always gives one row, so the -1 fallback only marks an empty result.
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2("SELECT count(*) FROM ZJOURNALENTRY", null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Runs the main looper, with the app's background work going on, until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws Exception {
        // Each round checks the condition, fails once 30 000 ms have passed, drains the main
        // looper and sleeps 50 ms so background work can progress.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
