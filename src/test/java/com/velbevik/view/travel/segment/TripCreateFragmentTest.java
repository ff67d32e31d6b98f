package com.velbevik.view.travel.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Map;

import app.guide.store.TripDatabase;
import server.Calls;
import server.Device;
import server.RunningServer;
import tripcreate.CreateTripDialog;

@RunWith(RobolectricTestRunner.class)
public class TripCreateFragmentTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theValidateButtonChecksTheNameThenSendsTheTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.signIn(context);
        // The signed-in user's trip on the server, as created on another device.
        String tripId = String.valueOf(new JSONObject(Calls.call("POST", "https://api.service.example/v1/travelers/42/guides",
                "{\"name\":\"Lisbon\",\"start_date\":\"2026-06-01\",\"end_date\":\"2026-06-05\"}")).getInt("id"));
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        Device.online(context, false);
        // The same trip in the app, the main one, as the trip sync stores it (the role's dates in seconds).
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (?, 'Lisbon')", new String[]{tripId});
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, ?, 1, 1780272000, 1780617600)", new String[]{tripId});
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

            // With a new name it is sent: the server holds the new name and the same dates, and the form closes.
            form.travelNameLayout.setText("Lisbon and Porto");
            form.waitingValidationButton.performClick();
            assertTrue(form.waitingValidationButton.running);
            for (int i = 0; i < 300 && form.isAdded(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(form.isAdded());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(CreateTripDialog.class.toString()));
            Map<String, Object> trip = server.get().items("guides/42").get(Integer.valueOf(tripId));
            assertEquals("Lisbon and Porto", trip.get("name"));
            assertEquals("2026-06-01T00:00:00Z", trip.get("start_date"));
            assertEquals("2026-06-05T00:00:00Z", trip.get("end_date"));
        } finally {
            // The database outlives a test in this JVM.
            db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = ?", new String[]{tripId});
            db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = ?", new String[]{tripId});
        }
    }
}
