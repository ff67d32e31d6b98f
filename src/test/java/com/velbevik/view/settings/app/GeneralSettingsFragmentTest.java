/*
 * Checks the general settings screen reached from the guides screen's panel: when its tracking
 * switch shows, its texts and title, the exact alarm prompt, and the distance unit toggles. Every
 * test goes through openSettings. That helper builds a fresh guides activity, taps the Settings
 * row, and waits until the language row has been filled by a background read, so each check sees
 * the settings as stored.
 */
package com.velbevik.view.settings.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import com.globus.cosmos.guides.R;
import com.velbevik.view.container.GuidesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.GuideListDialog;
import app.dialogs3.AlertDialogFragment;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

    @Test
    public void theTrackingPartShowsDuringTheMainTripOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The trip role dates are seconds since the epoch, and 86400 is one day. The first window
        // therefore runs from one day before now to one day after.
        long now = System.currentTimeMillis() / 1000L;
        // The main trip, its role's dates in seconds as the trip sync stores them: it began yesterday and ends tomorrow.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 88, 1, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 86400L)});
        // Its tracking switch shows.
        assertTrue(openSettings().findViewById(R.id.trackSwitchBtn).isShown());

        // The same trip, over since yesterday.
        db.execSQL("UPDATE ZTI_TRIPROLE_RELATION SET ZSTARTDATE = ?, ZENDDATE = ? WHERE ZVOYAGEID = 88",
                new String[]{String.valueOf(now - 3 * 86400L), String.valueOf(now - 86400L)});
        // The second window started 3 × 86400 = 259200 seconds ago and ended one day ago. A
        // freshly built screen reads the changed row and must hide the switch.
        assertFalse(openSettings().findViewById(R.id.trackSwitchBtn).isShown());
    }

    @Test
    public void itsTitlesAndDistanceUnitsRead() throws Exception {
        View settings = openSettings();
        // containsAll ignores order and any extra texts, so only the presence of these labels is
        // checked.
        assertTrue(Screen.texts(settings).containsAll(Arrays.asList("Language", "Currency", "Distance unit", "km", "mi", "Allow notifications")));
        // The screen's own title, above them.
        View screen = (View) settings.getParent().getParent();
        assertEquals("Settings", ((TextView) screen.findViewById(R.id.titleDescriptionTV)).getText().toString());
    }

    @Test
    public void theExactAlarmSwitchAsksWithAMessage() throws Exception {
        // Exact alarms are not allowed; the user taps their switch.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        View settings = openSettings();
        settings.findViewById(R.id.descriptionAllowExactAlarmSwitchBtn).performClick();
        // FragmentManager.findFragment finds the fragment that owns the settings view, and its
        // activity hosts the alert dialog.
        DialogFragment ask = (DialogFragment) Screen.waitFor(FragmentManager.findFragment(settings).requireActivity(), AlertDialogFragment.class);
        assertTrue(Screen.texts(ask.getDialog().getWindow().getDecorView()).contains("Allow exact alarms"));
    }

    /** The guides screen's panel, its Settings row tapped: the settings screen once it shows what it read. */
    public static View openSettings() throws Exception {
        GuidesActivity activity = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        // The panel is stored under a tag equal to its class's toString, which is class
        // app.dialog.GuideListDialog.
        GuideListDialog panel = (GuideListDialog) activity.getSupportFragmentManager().findFragmentByTag(GuideListDialog.class.toString());
        View row = null;
        // Polls up to 300 times, in 50 ms steps, for a view showing Settings.
        for (int i = 0; i < 300 && (row = Screen.find(panel.getView(), "Settings")) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The matched text view may not be clickable itself, so the walk climbs to the nearest
        // parent that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        View settings = Screen.waitFor(activity, GeneralSettingsFragment.class).getView();
        // The language row is filled in when the settings read in the background arrive.
        TextView language = settings.findViewById(R.id.languageTV);
        for (int i = 0; i < 300 && language.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row must read English, which also confirms that the background read has arrived.
        assertEquals("English", language.getText().toString());
        return settings;
    }

    @Test
    public void aTapOnKmOrMiChecksItAndStoresTheUnit() throws Exception {
        View settings = openSettings();
        ToggleButton km = (ToggleButton) Screen.find(settings, "km");
        ToggleButton mi = (ToggleButton) Screen.find(settings, "mi");
        // km is tapped first, so the stored unit goes from metric to imperial whatever it was
        // before the test.
        Screen.tap(km);
        assertTrue(km.isChecked() && !mi.isChecked());
        assertTrue(UserPrefs.usesMetricDistance(settings.getContext()));
        Screen.tap(mi);
        assertTrue(mi.isChecked() && !km.isChecked());
        assertFalse(UserPrefs.usesMetricDistance(settings.getContext()));
    }
}
