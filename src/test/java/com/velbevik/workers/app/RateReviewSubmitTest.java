/*
 * Drives the rate dialog end to end. It seeds a trip whose point has the share id 557, opens
 * TripEntryActivity, shows RateReviewDialog for that point, gives four stars and a text, and
 * presses the validation button. It then waits for the dialog to be removed, checks that exactly
 * one SyncUserReviewWorker request was queued and succeeded, and reads what the running server
 * received under reviews/88. Sign-in and the online state are set before any database work.
 */
package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Map;

import app.guide.store.TripDatabase;
import server.Device;
import server.RunningServer;

/** The rate dialog's Submit, which queues SyncUserReviewWorker. */
@RunWith(RobolectricTestRunner.class)
public class RateReviewSubmitTest {

    /**
     * As a JUnit rule, the server is set up around each test; server.get() later exposes what it
     * received.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theRateDialogsSubmitClosesItAndSendsTheReview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        Device.signIn(context);
        Device.online(context);
        // (The database outlives a test in this JVM: the POI and its visit have their own ids.)
        TripDatabase db = TripDatabase.getInstance(context);
        // Both tables are emptied before storeTrip adds its rows, so rows left by earlier tests in
        // the same JVM cannot stay beside the new trip.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("DELETE FROM ZTRIP", new String[0]);
        // The helper is borrowed from SyncUserReviewWorkerTest. The point's local key Z_PK is read
        // back afterwards because the dialog is opened by that key, not by the share id 557.
        SyncUserReviewWorkerTest.storeTrip(db, Instant.now().getEpochSecond(), 557, 301);
        int poi;
        // moveToFirst's result is not checked, so if no row with share id 557 exists, getInt
        // throws and the test fails here.
        try (Cursor c = db.rawQuery2("SELECT Z_PK FROM ZPOI WHERE ZIDSHARE = 557", null)) {
            c.moveToFirst();
            poi = c.getInt(0);
        }

        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // As the day's visit row opens it; the user gives four stars and a text, then submits.
        // The dialog loads its point twice at once (with no id, then with the id) and shows the
        // load that ends last; on a busy machine that can be the empty one, and the user reopens it.
        app.review.dialog.RateReviewDialog dialog = null;
        // At most 10 attempts. The loop stops once the name view shows "Fado night". Each retry
        // first presses the back button to close the dialog that showed the empty load, then opens
        // a new one.
        for (int attempt = 0; attempt < 10 && (dialog == null || !"Fado night".contentEquals(dialog.poiNameView.getText())); attempt++) {
            if (dialog != null) {
                dialog.getView().findViewById(com.globus.cosmos.guides.R.id.backBtn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            app.review.dialog.RateReviewDialog.newInstance(poi, activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled first so the fragment transaction has run. The dialog is then
            // found by the tag equal to its class's toString().
            dialog = (app.review.dialog.RateReviewDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(app.review.dialog.RateReviewDialog.class.toString());
            // Waits up to 5 seconds per attempt for the point's name. If all ten attempts miss it,
            // the next steps still run on the last dialog.
            for (long end = System.currentTimeMillis() + 5000; !"Fado night".contentEquals(dialog.poiNameView.getText()) && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        dialog.ratingBar.setRating(4f);
        dialog.reviewEditText.setText("Great singers");
        dialog.waitingValidationButton.performClick();
        // Waits up to 60 seconds for the dialog to leave the fragment manager; the assertFalse
        // below turns a timeout into a failure.
        for (long end = System.currentTimeMillis() + 60000; dialog.isAdded() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isAdded());
        // Exactly one request must exist under the tag made from 2014 and SyncUserReviewWorker.
        java.util.List<WorkInfo> sync = WorkManager.getInstance(context).getWorkInfosByTag(BaseWorker.makeTag(2014, SyncUserReviewWorker.class)).get();
        assertEquals(1, sync.size());
        assertEquals(WorkInfo.State.SUCCEEDED, SyncUserReviewWorkerTest.awaitFinished(context, sync.get(0).getId()).getState());
        // The first review stored under reviews/88 must carry the point's share id 557, not its
        // local key, and the typed text.
        Map<String, Object> sent = (Map<String, Object>) server.get().list("reviews/88").get(0);
        assertEquals(557, ((Number) sent.get("user_poi_id")).intValue());
        assertEquals("Great singers", sent.get("text"));
    }

}
