/*
 * Two checks of the journal sync. The first seeds trip 88 with the journal module, plus a journal
 * and one note written in the app. It runs SyncJournalWorker as unique work with pub_j set, then
 * checks the output data, the stored fetch time, the journal and note the server now holds for
 * user 42, and the server ids written back to the local rows. The second calls
 * JournalStore.buildSyncJson directly, with no worker. It shows that a user place planned on two
 * days of the main trip appears once in user_pois.
 */
package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.guide.store.TripDatabase;
import server.Device;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class SyncJournalWorkerTest {

    /**
     * As a JUnit rule, the server is set up around each test and exposes what it received through
     * server.get().
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theJournalWrittenInTheAppIsCreatedOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        // The main trip 88, under way, with the journal module, as the trip sync stores them.
        long now = Instant.now().getEpochSecond();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // In epoch seconds, the trip starts 86400 (one day) before now and ends three days after,
        // so the trip is under way.
        db.execSQL("INSERT INTO ZTRIP (ZNAME, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES ('Lisbon', 1, 0, ?, ?)",
                new String[]{"" + (now - 86400), "" + (now + 3 * 86400)});
        db.execSQL("INSERT INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZURL, ZISACTIVE) VALUES (9, 'Journal', 'mtrip://journal', 1)", new String[0]);
        // The user's journal of the trip with a note, written in the app and not synced yet.
        db.execSQL("INSERT INTO ZJOURNAL (ZIDLOCAL, ZIDSHARE, ZUSERID, ZNAME, ZISACTIVE, ZTRIPJOURNALPRIVACY, ZVOYAGEID, ZCREATEDAT, ZUPDATEDAT, ZISMAIN, ZISSYNC)"
                + " VALUES ('a_j_local_1', -1, 42, 'Lisbon days', 1, 2, 88, ?, ?, 1, 0)", new String[]{"" + now, "" + now});
        db.execSQL("INSERT INTO ZJOURNALENTRY (ZIDLOCAL, ZIDSHARE, ZJOURNALIDLOCAL, ZCREATEDAT, ZUPDATEDAT, ZDATE, ZTIME, ZTEXT, ZTYPE, ZISSYNC, ZCREATORID, ZCREATORNAME)"
                + " VALUES ('a_je_local_1', -1, 'a_j_local_1', ?, ?, ?, ?, 'Tram 28 to the castle', 'note', 0, 42, 'Traveller')",
                new String[]{"" + now, "" + now, LocalDate.now(ZoneOffset.UTC).toString(), "" + now});

        // As ScheduleSyncTask queues it (here alone, with publishing asked for).
        androidx.work.OneTimeWorkRequest request = BaseWorker.buildWorkRequest(2016, true, SyncJournalWorker.class,
                new Data.Builder().putBoolean("pub_j", true));
        WorkManager.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, SyncJournalWorker.class, "item_event"),
                androidx.work.ExistingWorkPolicy.KEEP, request);
        WorkInfo info = awaitFinished(context, request.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // pub_j is read with false as its default, so the check passes only if the worker's output
        // sets it to true.
        assertTrue(info.getOutputData().getBoolean("pub_j", false));
        // LAST_JOURNAL_FETCH1 is read with -1 as its default, so any positive value shows the
        // worker stored a fetch time.
        assertTrue(app.locale.UserPrefs.getInstance(context).getLong(-1L, "LAST_JOURNAL_FETCH1") > 0);
        // The server holds the journal of the trip with its note, and the app their server ids.
        List<Object> journals = server.get().list("journals/42");
        assertEquals(1, journals.size());
        Map<String, Object> journal = (Map<String, Object>) journals.get(0);
        assertEquals("Lisbon days", journal.get("name"));
        // The expected value is the Long 88L: an Integer 88 would not be equal to a Long, even
        // with the same value.
        assertEquals(88L, journal.get("voyage_id"));
        Map<String, Object> note = (Map<String, Object>) ((List<Object>) journal.get("journal_entries")).get(0);
        assertEquals("Tram 28 to the castle", note.get("text"));
        assertEquals("note", note.get("entry_type"));
        // The note's day as the app stores it (ZDATE), not the moment of its time.
        assertEquals(LocalDate.now(ZoneOffset.UTC) + "T00:00:00Z", note.get("date"));
        // One joined row gives the journal's and the note's ZIDSHARE plus the note's ZISSYNC. Both
        // ids must match the server's, and ZISSYNC must have gone from 0 to 1.
        try (android.database.Cursor c = db.rawQuery2("SELECT ZJOURNAL.ZIDSHARE, ZJOURNALENTRY.ZIDSHARE, ZJOURNALENTRY.ZISSYNC FROM ZJOURNAL"
                + " JOIN ZJOURNALENTRY ON ZJOURNALENTRY.ZJOURNALIDLOCAL = ZJOURNAL.ZIDLOCAL WHERE ZJOURNAL.ZIDLOCAL = 'a_j_local_1'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(((Number) journal.get("id")).intValue(), c.getInt(0));
            assertEquals(((Number) note.get("id")).intValue(), c.getInt(1));
            assertEquals(1, c.getInt(2));
        }
    }

    @Test
    public void theUsersPlacePlannedOnTwoDaysIsSentOnceWithTheJournal() throws Exception {
        // No sign-in, online state or worker here; only database rows are seeded. INSERT OR
        // REPLACE keeps repeated runs on the same keys in the shared database.
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZREGIONTYPE (ZIDMTRIP, ZSKU) VALUES (1, 'city')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED) VALUES (7, 'lisbon', 1)", new String[0]);
        // City 11 ties guide 7 to region type 1; the place below points at city 11 and subject 42.
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZREGIONTYPE, ZSKU) VALUES (11, 7, 1, 'lisbon')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Sights', 'poi')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZNAME, ZISMAIN, ZISTEMPLATE) VALUES (93, 'Lisbon', 1, 0)", new String[0]);
        // A place the user added and has not synced yet, planned on days 1 and 2 of the main trip.
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZIDSHARE, ZIDLOCAL, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE)"
                + " VALUES (9301, -1, -1, 'p_local_93', 'Cafe Lua', 11, 42, 38.71, -9.14)", new String[0]);
        // Two visits, on days 1 and 2 of trip 93, make the same place appear twice in the plan.
        // That is the duplicate the assertion checks for.
        for (int day = 1; day <= 2; day++) {
            db.execSQL("INSERT INTO ZVISIT (ZTRIP, ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL, ZDAYNUMBER) VALUES (93, -1, -1, 'p_local_93', " + day + ")", new String[0]);
        }
        // The places that the journal sync sends with the journal.
        org.json.JSONArray places = app.poi3.JournalStore.buildSyncJson(db).getJSONArray("user_pois");
        // Entries are counted by name rather than by array length, so other places in the shared
        // database do not change the result.
        int sent = 0;
        for (int i = 0; i < places.length(); i++) {
            sent += "Cafe Lua".equals(places.getJSONObject(i).optString("name")) ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    /**
     * Polls every 50 ms for up to 60 seconds, idling the main looper each time. It returns the
     * last WorkInfo read, which the caller's assertion checks.
     */
    private static WorkInfo awaitFinished(Context context, UUID id) throws Exception {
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
