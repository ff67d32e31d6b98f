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

import java.time.LocalDate;

import app.dialogs3.AlertDialogFragment;
import app.guide.store.TripDatabase;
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
        // The main trip to edit, 1 to 5 June 2026 (the role's dates in milliseconds, as LoadTask kind 29 reads them).
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 88, 1, 1780272000000, 1780617600000)", new String[0]);
        try {
            // As the trip's floating menu opens it (FabClickListener, edit item).
            CreateTripDialog.showCreateDialog(false, activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            CreateTripDialog dialog = (CreateTripDialog) activity.getSupportFragmentManager().findFragmentByTag(CreateTripDialog.class.toString());
            TripCreateFragment form = (TripCreateFragment) dialog.getChildFragmentManager().findFragmentById(R.id.trip_create_container);

            // The trip's name and dates are loaded into the form; the dates are the ones it sends.
            for (int i = 0; i < 300 && form.poiHolder == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Lisbon", form.travelNameLayout.getText().toString());
            assertEquals(LocalDate.of(2026, 6, 1), form.poiHolder.start.toLocalDate());
            assertEquals(LocalDate.of(2026, 6, 5), form.poiHolder.end.toLocalDate());

            // A trip without a name is not sent.
            form.travelNameLayout.setText("");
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
        } finally {
            // The database outlives a test in this JVM.
            db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = 88", new String[0]);
            db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 88", new String[0]);
        }
    }

    /** The device is online, as the button's connection check asks. */
    private static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
