package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Map;
import java.util.UUID;

import app.guide.store.TripDatabase;
import server.Calls;
import server.Device;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class SyncUserReviewWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theUsersReviewReachesTheServerAndTheServersOnesComeBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);

        long now = Instant.now().getEpochSecond();
        TripDatabase db = TripDatabase.getInstance(context);
        storeTrip(db, now, 555, 300);
        // The user's review of it, as the review dialog saves it (no server id yet).
        db.execSQL("INSERT INTO ZUSERREVIEW (ZIDSHARE, ZUSERID, ZPOIIDSHARE, ZVOYAGEID, ZCREATEDAT, ZUPDATEDAT, ZRATING, ZTEXT, ZNAME)"
                + " VALUES (0, 42, 555, 88, ?, ?, 4.0, 'Great singers', 'Traveller')", new String[]{"" + now, "" + now});
        // A review of the user POI 556 that the user's other device sent.
        int otherId = new JSONArray(Calls.call("POST", "https://localhost/88/user_pois/reviews",
                "[{\"user_poi_id\":556,\"text\":\"Long queue\",\"return_review_id\":true,\"rating\":2.0}]")).getJSONObject(0).getInt("556");

        // As UserReviewFragment queues it.
        UUID id = BaseWorker.enqueueWork(2014, true, "", SyncUserReviewWorker.class, null,
                androidx.work.ExistingWorkPolicy.KEEP, context).getId();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, id).getState());

        // The review reached the server, and the app's row holds the id the server gave it.
        Map<String, Object> sent = server.get().list("reviews/88").stream().map(r -> (Map<String, Object>) r)
                .filter(r -> ((Number) r.get("user_poi_id")).intValue() == 555).findFirst().orElseThrow();
        assertEquals("Great singers", sent.get("text"));
        assertEquals(4.0, ((Number) sent.get("rating")).doubleValue(), 0.001);
        try (Cursor c = db.rawQuery2("SELECT ZIDSHARE, ZTEXT, ZVOYAGEID FROM ZUSERREVIEW ORDER BY ZPOIIDSHARE", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(((Number) sent.get("id")).intValue(), c.getInt(0));
            // The other device's review came into the app, under the trip.
            c.moveToNext();
            assertEquals(otherId, c.getInt(0));
            assertEquals("Long queue", c.getString(1));
            assertEquals(88, c.getInt(2));
        }
    }

    /**
     * The main trip 88 of a group that reviews its activities, under way, with a visit of the user
     * POI, as the trip sync stores them.
     */
    static void storeTrip(TripDatabase db, long now, int poi, int visit) {
        db.execSQL("INSERT OR REPLACE INTO ZGROUPINFO (ZGROUPID, ZNAME, ZHAS_REVIEW_ACTIVITIES) VALUES (5, 'Tours', 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME, ZGROUPID) VALUES (88, 'Lisbon', 5)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (ZNAME, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES ('Lisbon', 1, 0, ?, ?)",
                new String[]{"" + (now - 86400), "" + (now + 3 * 86400)});
        db.execSQL("INSERT INTO ZPOI (ZIDMTRIP, ZIDSHARE, ZIDLOCAL, ZNAME, ZREVIEWABLE, ZISACTIVE, ZHIDDEN) VALUES (-1, ?, '', 'Fado night', 1, 1, 0)", new String[]{"" + poi});
        db.execSQL("INSERT INTO ZVISIT (Z_PK, ZPOIIDSHARE, ZDAYNUMBER) VALUES (?, ?, 1)", new String[]{"" + visit, "" + poi});
        db.execSQL("INSERT INTO ZTI_VISIT_RELATION (ZVOYAGEID, ZTRIPROLEID, ZVISITPK) VALUES (88, 2, ?)", new String[]{"" + visit});
    }

    static WorkInfo awaitFinished(Context context, UUID id) throws Exception {
        WorkInfo info = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) {
                break;
            }
        }
        return info;
    }
}
