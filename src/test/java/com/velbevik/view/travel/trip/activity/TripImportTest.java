package com.velbevik.view.travel.trip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.dialogs3.AlertDialogFragment;
import app.guide.store.TripDatabase;
import app.poi3.UserProfile;
import app.trip.dialog.ImportTripDialog;
import app.util2.UserPreferences;
import server.Device;
import server.RunningServer;
import server.Screen;

/** The trips screen's "Import a trip", with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TripImportTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theImportFormImportsABookingOfTheServerAndRefusesAnUnknownCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.signIn(context);
        // The account's names, as the login stores them, and its merge_user ancillary, which offers the import.
        UserProfile user = UserPreferences.getInstance(context).loadUserData(context);
        user.firstName = "Ana";
        user.lastName = "Silva";
        UserPreferences.getInstance(context).saveUserData(user, context);
        TripDatabase.getInstance(context).execSQL("INSERT OR REPLACE INTO ZANCILLARY (ZIDMTRIP, ZTYPE, ZISCUSTOM) VALUES (71, 'merge_user', 1)", new String[0]);
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, new Intent(context, TripActivity.class).putExtra("FORCE_DL", false)).setup().get();
        View screen = activity.getWindow().getDecorView();
        for (int wait = 0; wait < 100 && Screen.find(screen, "Import a trip") == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(Screen.find(screen, "Import a trip"));
        View form = Screen.waitFor(activity, ImportTripDialog.class).getView();

        // The form shows the profile's names; the user types a booking code and taps its button.
        assertEquals("Ana", ((EditTextFrameLayout) form.findViewById(R.id.firstNameET)).getText().toString());
        assertEquals("Silva", ((EditTextFrameLayout) form.findViewById(R.id.lastNameET)).getText().toString());
        // A code that the server does not hold is refused: the app's error shows, the form stays, and no trip is added.
        ((EditTextFrameLayout) form.findViewById(R.id.bookingRefBookingIdET)).getEditText().setText("NOPE1");
        Screen.tap(Screen.find(form, "Import a trip"));
        DialogFragment error = (DialogFragment) Screen.waitFor(activity, AlertDialogFragment.class);
        assertTrue(server.get().list("guides/42").isEmpty());
        Screen.tap(Screen.find(error.getDialog().getWindow().getDecorView(), "OK"));
        assertNotNull(Screen.find(activity.getSupportFragmentManager(), ImportTripDialog.class));

        // A code that it holds imports its trip.
        ((EditTextFrameLayout) form.findViewById(R.id.bookingRefBookingIdET)).getEditText().setText("LIS4821");
        Screen.tap(Screen.find(form, "Import a trip"));
        for (int wait = 0; wait < 200 && Screen.find(activity.getSupportFragmentManager(), ImportTripDialog.class) != null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The booking's trip is the traveller's on the server, and the dialog is closed.
        assertNull(Screen.find(activity.getSupportFragmentManager(), ImportTripDialog.class));
        assertEquals(1, server.get().list("guides/42").size());
        assertEquals("Lisbon", ((Map<?, ?>) server.get().list("guides/42").get(0)).get("name"));
    }
}
