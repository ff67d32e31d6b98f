/*
 * Builds on the seeded check-in list from GuideBrowserCheckInListActivityTest and taps the "Viking
 * Ship Museum" row. It waits until the list fragment's child manager holds an EditNoteDialog whose
 * journal is set. It then checks that the place name shows with a real height, types a note, saves
 * it, and waits until ZJOURNALENTRY has exactly one row with that text.
 */
package com.velbevik.view.browse.list.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.guide.store.TripDatabase;
import journal.ui.EditNoteDialog;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class CheckInNoteDialogTest {

    @Test
    public void aPlaceOfTheCheckInListOpensItsNoteWhichShowsThePlaceAndSavesTheTypedNote() throws Exception {
        GuideBrowserCheckInListActivity activity = GuideBrowserCheckInListActivityTest.openCheckInList();
        Screen.tap(Screen.find(activity.findViewById(R.id.recyclerViewList), "Viking Ship Museum"));
        // The first fragment in the activity's manager is taken as the list. The note dialog lives
        // in that fragment's child manager, not in the activity's own.
        Fragment list = activity.getSupportFragmentManager().getFragments().get(0);
        String tag = EditNoteDialog.class.toString();
        // Both parts must hold: the dialog is read only once it is present and its journal is no
        // longer null.
        await(() -> list.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((EditNoteDialog) list.getChildFragmentManager().findFragmentByTag(tag)).journal != null);
        View dialog = list.getChildFragmentManager().findFragmentByTag(tag).getView();

        // The view is laid out first, because an unlaid view reports height 0 and the check on the
        // next lines would fail.
        Screen.layOut(dialog);
        TextView place = dialog.findViewById(R.id.poiNameTV);
        assertEquals("Viking Ship Museum", place.getText().toString());
        assertTrue(place.getHeight() > 0);
        TextView note = dialog.findViewById(R.id.noteET);
        Screen.tap(note);
        assertTrue(note.hasFocus());
        note.setText("Longships");
        Screen.tap(dialog.findViewById(R.id.saveBtn));
        await(() -> count() == 1);
    }

    private static int count() {
        // count() returns -1 when the cursor has no first row. Otherwise it returns the number of
        // entries whose text is exactly 'Longships'.
        try (Cursor c = TripDatabase.getInstance(RuntimeEnvironment.getApplication()).rawQuery2("SELECT count(*) FROM ZJOURNALENTRY WHERE ZTEXT = 'Longships'", null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Runs the main looper, with the app's background work going on, until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws Exception {
        // The condition is checked before each pass, so a condition that already holds costs no
        // idle and no sleep. Each later pass asserts that the 30000 ms deadline has not passed,
        // runs the main looper, then sleeps 50 ms.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
