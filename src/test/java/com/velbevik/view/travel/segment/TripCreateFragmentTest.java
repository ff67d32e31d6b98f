package com.velbevik.view.travel.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.dialogs3.AlertDialogFragment;
import app.tasks.ConnectionMessages;
import tripcreate.CreateTripDialog;

@RunWith(RobolectricTestRunner.class)
public class TripCreateFragmentTest {

    @Test
    public void theValidateButtonChecksTheNameThenSendsTheTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        online(context);
        // As the trip's floating menu opens it (FabClickListener, edit item).
        CreateTripDialog.showCreateDialog(false, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        CreateTripDialog dialog = (CreateTripDialog) activity.getSupportFragmentManager().findFragmentByTag(CreateTripDialog.class.toString());
        TripCreateFragment form = (TripCreateFragment) dialog.getChildFragmentManager().findFragmentById(R.id.trip_create_container);

        // A trip without a name is not sent.
        form.waitingValidationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.Please_fill_every_fields), form.travelNameLayout.editText.getError().toString());
        assertFalse(form.waitingValidationButton.running);

        // With a name it is sent; no server answers here, so the connection error shows and the form is usable again.
        form.travelNameLayout.setText("Lisbon");
        form.waitingValidationButton.performClick();
        assertTrue(form.waitingValidationButton.running);
        Fragment alert = null;
        for (int i = 0; i < 300 && alert == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            alert = form.getChildFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
            if (alert == null) {
                alert = activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
            }
        }
        assertNotNull(alert);
        assertEquals(ConnectionMessages.getConnectionErrorMessage(context), alert.getArguments().getString("KY_TEXT"));
        assertTrue(form.travelNameLayout.isEnabled());
        assertTrue(form.isAdded());
    }

    /** The device is online, as the button's connection check asks. */
    private static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
