/*
 * Robolectric tests of the My guides dialog, each opened through GuidesActivityTest.openMyGuides
 * and laid out on the configured 480 x 854 dp screen before rows are looked up by their text. The
 * second test taps one row's delete button and runs the main looper until that row's text is gone.
 * It then checks that the other row is still shown, and reads the database to see which guide and
 * city rows remain.
 */
package com.velbevik.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.globus.cosmos.guides.R;

import app.guide.store.TripDatabase;
import guides.GuidesDialog;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class GuidesListTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void myTripsGuideListShowsEachGuidesRowOnTheScreen() throws Exception {
        GuidesDialog guides = GuidesActivityTest.openMyGuides();
        Screen.layOut(guides.getView());
        // Both rows must be found and shown; the name is the failure message, so a failed
        // assertion says which row was missing.
        for (String name : new String[]{"Lisbon", "Travel guides"}) {
            View row = Screen.find(guides.getView(), name);
            assertTrue(name, row != null && Screen.shows(row));
        }
    }

    @Test
    public void aRowsDeleteRemovesItsGuideAndTheListShowsItGoneWhileTheOtherStays() throws Exception {
        GuidesDialog guides = GuidesActivityTest.openMyGuides();
        Screen.layOut(guides.getView());
        View row = Screen.find(guides.getView(), "Lisbon");
        // Screen.find returns the view holding the text, which may sit below the row; climbing
        // parents until one contains clearDataBtn reaches this row's own layout, so the tap hits
        // this row's button.
        while (row.findViewById(R.id.clearDataBtn) == null) {
            row = (View) row.getParent();
        }
        // The row's Delete button.
        Screen.tap(row.findViewById(R.id.clearDataBtn));
        // The delete completes asynchronously: poll up to 300 times, 50 ms apart (about 15 s),
        // idling the main looper so posted results reach the list, and stop once the Lisbon text
        // is gone.
        for (int i = 0; i < 300 && Screen.find(guides.getView(), "Lisbon") != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lay out again so the remaining row is measured before asking whether it shows.
        Screen.layOut(guides.getView());
        assertNull(Screen.find(guides.getView(), "Lisbon"));
        assertTrue(Screen.shows(Screen.find(guides.getView(), "Travel guides")));
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // One query yields three counts in a single row; the expected 0 1 0 means no lisbon guide
        // row, the cosmos_guides guide row kept, and no lisbon city row.
        try (Cursor c = db.rawQuery2("SELECT (SELECT count(*) FROM ZGUIDE WHERE ZSKU = 'lisbon'), (SELECT count(*) FROM ZGUIDE WHERE ZSKU = 'cosmos_guides'),"
                + " (SELECT count(*) FROM ZCITY WHERE ZSKU = 'lisbon')", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("0 1 0", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));
        }
    }
}
