/*
 * Checks the guides container activity in two ways. It must start, and finish on back; and for a
 * signed-in user, its My Trips row must open a guide list holding the stored guides. openMyGuides
 * downloads the catalogue and the Lisbon guide from the test server, then saves a user profile and
 * starts the activity. It then finds the My Trips row in the GuideListDialog panel, clicks it, and
 * waits for the GuidesDialog child fragment to show Lisbon.
 */
package com.velbevik.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.GuideListDialog;
import app.poi3.UserProfile;
import app.util2.UserPreferences;
import guides.GuidesDialog;
import server.Screen;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuidesActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void startsAndLeavesOnBack() {
        // GuideUtilsKt launches it with no extras.
        GuidesActivity activity = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // isFinishing was false before, so back must finish the activity itself rather than only
        // pop a fragment.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheStoredGuides() throws Exception {
        GuidesDialog guides = openMyGuides();
        // Two guides are expected in the adapter after the two downloads.
        assertEquals(2, guides.adapter.getItemCount());
        assertNotNull(Screen.find(guides.getView(), "Lisbon"));
    }

    /** The catalogue and the Lisbon guide downloaded, the signed-in user's guides screen and its My Trips row's guide list. */
    static GuidesDialog openMyGuides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The catalogue and the Lisbon guide, downloaded from their server.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "cosmos_guides")).getInt("KEY_MODE", -1));
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        // The user as a login stores them (the login itself can't be answered here).
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        // The profile is saved before the activity is built, so it is present when the activity
        // starts.
        UserPreferences.getInstance(context).saveUserData(user, context);
        GuidesActivity activity = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        // The panel is found under a tag equal to its class's toString(), not its simple name.
        GuideListDialog panel = (GuideListDialog) activity.getSupportFragmentManager().findFragmentByTag(GuideListDialog.class.toString());
        View myTrips = null;
        // Polls for up to about 15 seconds until a view with the text My Trips appears; myTrips
        // holds that view when the loop ends.
        for (int i = 0; i < 300 && (myTrips = Screen.find(panel.getView(), "My Trips")) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The matched text view need not carry the click listener itself, so the loop climbs its
        // parents until it reaches one that has a listener; some ancestor must have one.
        while (!myTrips.hasOnClickListeners()) {
            myTrips = (View) myTrips.getParent();
        }
        myTrips.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // GuidesDialog is looked up in the panel's child fragment manager, under its class's
        // toString() tag.
        Fragment guides = panel.getChildFragmentManager().findFragmentByTag(GuidesDialog.class.toString());
        assertNotNull(guides);
        // Waits until Lisbon shows before returning the dialog, so callers get a filled list.
        for (int i = 0; i < 300 && (Screen.find(guides.getView(), "Lisbon") == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (GuidesDialog) guides;
    }
}
