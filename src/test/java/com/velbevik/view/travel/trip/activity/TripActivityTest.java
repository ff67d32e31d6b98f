/*
 * Robolectric tests of TripActivity opened with FORCE_DL false. The first test runs with no
 * signed-in user and checks that the screen starts the splash activity and finishes. The second
 * signs a device in and seeds two ancillary rows, then checks that each entry of the add button's
 * menu opens its own dialog. Both tests sleep and idle the main looper in a loop, because their
 * results arrive after setup() has returned.
 */
package com.velbevik.view.travel.trip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.travel.trip.fragment.TripFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.guide.store.TripDatabase;
import app.trip.dialog.ImportTripDialog;
import server.Device;
import server.Screen;
import tripcreate.CreateTripDialog;

@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

    @Test
    public void withNoUserLoggedInTheTripLoadLogsOut() throws Exception {
        // As TripActivity.launch(false, activity) and ActionTask send it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class);
        intent.putExtra("FORCE_DL", false);
        // setup() runs create, start and resume, so the views and the fragment exist when get()
        // hands back the activity.
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
        // The screen is built.
        assertNotNull(activity.swipeRefresh);
        assertNotNull(activity.navigator);
        Fragment trip = activity.getSupportFragmentManager().findFragmentById(R.id.tripFragmentRoot);
        assertTrue(trip instanceof TripFragment);
        // The trip load answers 203 for a logged-out user, and the screen logs out to the splash.
        ShadowActivity shadow = shadowOf(activity);
        Intent next = null;
        // Polls at most 300 times, 50 ms apart, which is about 15 s. Each pass sleeps so
        // background work can progress, runs the main looper's posted callbacks, then asks for a
        // started activity. The loop stops at the first intent it finds.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        // Compares the component's class name, so any intent that targets the splash activity
        // passes whatever its extras.
        assertEquals(GuideContainerSplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing() shows that finish() was called along with the start.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddMenusEntriesOpenTheImportAndTheCreateDialogs() throws Exception {
        // Signing in comes before the rows and the launch, so the trip load runs for a user.
        Device.signIn(RuntimeEnvironment.getApplication());
        // The login's ancillaries that offer importing (merge_user) and creating a trip.
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT OR REPLACE INTO ZANCILLARY (ZIDMTRIP, ZTYPE, ZISCUSTOM) VALUES (71, 'merge_user', 1), (72, 'create_new_voyage', 1)", new String[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class).putExtra("FORCE_DL", false);
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Entries and dialogs are paired by index, so i = 0 expects ImportTripDialog and i = 1
        // expects CreateTripDialog.
        String[] entries = {"Import a trip", "Create a trip"};
        Class<?>[] dialogs = {ImportTripDialog.class, CreateTripDialog.class};
        for (int i = 0; i < 2; i++) {
            // Waits up to 100 × 50 ms = 5 s for the entry's text to show. The loop ends quietly if
            // it never appears, and find then hands null to tap.
            for (int wait = 0; wait < 100 && Screen.find(screen, entries[i]) == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The add button (under the trip load's error snackbar, with no server) opens its menu; the entry's tap opens its dialog.
            activity.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Screen.tap(Screen.find(screen, entries[i]));
            Screen.waitFor(activity, dialogs[i]);
        }
    }
}
