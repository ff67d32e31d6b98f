/*
 * Robolectric tests of the expense refresh worker, run with the server rule in place. Each test
 * marks the device online and signed in, stores trip 88 as the user's main trip, and prepares data
 * on the server. It then queues ExpenseWorker as the expense list's refresh does and waits in
 * awaitFinished until the work ends. Afterwards it checks what reached the server and what the
 * worker wrote to the expense and category tables and to the preferences. awaitFinished is shared
 * by all three tests: it idles the main looper and polls WorkManager by the work's id.
 */
package com.velbevik.view.expense.workers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import app.guide.store.TripDatabase;
import server.Calls;
import server.Device;
import server.RunningServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExpenseWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void refreshSendsTheNewExpenseAndStoresTheServersOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);

        // The signed-in user's main trip 88, as the trip sync stores it.
        TripDatabase db = TripDatabase.getInstance(context);
        // OR REPLACE lets the insert succeed even when a row for trip 88 is already present in the
        // shared database.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // A taxi fare that the user entered on another device, and a lunch entered here offline.
        JSONObject taxi = new JSONObject(Calls.call("POST", "https://api.guideapp.example/v1/guides/88/expenses",
                "{\"local_id\":\"other-device-1\",\"voyage_id\":88,\"amount\":23.5,\"date\":\"2026-06-01\",\"currency_id\":3,"
                        + "\"expense_category_id\":2,\"payment_mode_id\":2,\"vendor\":\"Taxi\",\"note\":\"airport\"}")).getJSONObject("expense");
        // The lunch has only its local id, lunch-1, and ZIDMTRIP 0; the assertions below expect 0
        // to be replaced by the id the server gives it once sent.
        db.execSQL("INSERT INTO ZEXPENSE (ZDATE, ZUPDATEAT, ZAMOUNT, ZCURRENCYID, ZEXPENSECATEGORYID, ZEXPENSEPAYMENTMODEID, ZLOCALID,"
                + " ZVENDOR, ZNOTE, ZVOYAGEID, ZUSERID, ZIDMTRIP) VALUES (1780358400, 1780358400, 14.2, 3, 1, 1, 'lunch-1', 'Tasca', 'lunch', 88, 42, 0)", new String[0]);

        // As the expense list's refresh queues it (no screen observes it here).
        ExpenseWorker.enqueueWork(app.tasks.ExistingWorkPolicy.REPLACE, null, null, context);
        // The request is found by the tag built from 2001 and the worker class, and exactly one
        // request must carry that tag.
        java.util.List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfosByTag(BaseWorker.makeTag(2001, ExpenseWorker.class)).get();
        assertEquals(1, infos.size());
        // The work must end as SUCCEEDED, not FAILED or CANCELLED, before its effects are checked.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, infos.get(0).getId()).getState());

        // The lunch reached the server, and its row holds the id the server gave it.
        Map<String, Object> lunch = server.get().list("expenses/88").stream().map(e -> (Map<String, Object>) e)
                .filter(e -> "lunch-1".equals(e.get("local_id"))).findFirst().orElseThrow();
        // The server's copy keeps the amount to within 0.001, and keeps the vendor.
        assertEquals(14.2, ((Number) lunch.get("amount")).doubleValue(), 0.001);
        assertEquals("Tasca", lunch.get("vendor"));
        // Ordering by amount puts the lunch (14.2) first and the taxi fare (23.5) second; a count
        // of exactly two means neither expense was stored twice when the worker saved the server's
        // list.
        try (Cursor c = db.rawQuery2("SELECT ZIDMTRIP, ZLOCALID, ZAMOUNT, ZVENDOR FROM ZEXPENSE WHERE ZVOYAGEID = 88 ORDER BY ZAMOUNT", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(((Number) lunch.get("id")).intValue(), c.getInt(0));
            // The taxi fare came from the server, with its id.
            c.moveToNext();
            assertEquals(taxi.getInt("id"), c.getInt(0));
            // The fare keeps the local id it was created with on the other device.
            assertEquals("other-device-1", c.getString(1));
            assertEquals("Taxi", c.getString(3));
        }
        // So did the categories that an expense is filed under.
        try (Cursor c = db.rawQuery2("SELECT ZNAME FROM ZEXPENSECATEGORIES WHERE ZIDMTRIP = 2", null)) {
            // The category with id 2, the taxi's expense_category_id, must be stored under the
            // name Transport.
            assertTrue(c.moveToFirst());
            assertEquals("Transport", c.getString(0));
        }
        // The fetch time, in seconds, as the expense list reads it to decide on its next refresh.
        assertTrue(app.locale.UserPrefs.getInstance(context).getLong(-1L, "LAST_EXPENSE_FETCH1") > 0);
    }

    @Test
    public void refreshStoresAnExpenseWithoutVendorOrNoteWithoutThem() throws Exception {
        // Same setup as the first test: process name, online, signed in, and trip 88 as the main
        // trip.
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // A tip entered on another device with no vendor and no note: the server sends both as null.
        Calls.call("POST", "https://api.guideapp.example/v1/guides/88/expenses",
                "{\"local_id\":\"other-device-2\",\"voyage_id\":88,\"amount\":5,\"date\":\"2026-06-02\",\"currency_id\":3,"
                        + "\"expense_category_id\":2,\"payment_mode_id\":2,\"vendor\":null,\"note\":null}");

        // Queued with REPLACE as before; here the first request with the tag is taken without
        // counting them.
        ExpenseWorker.enqueueWork(app.tasks.ExistingWorkPolicy.REPLACE, null, null, context);
        java.util.List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfosByTag(BaseWorker.makeTag(2001, ExpenseWorker.class)).get();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, infos.get(0).getId()).getState());

        // The null vendor and note must be stored as SQL NULL, which getString returns as null;
        // stored text such as the word null would fail these assertions.
        try (Cursor c = db.rawQuery2("SELECT ZVENDOR, ZNOTE FROM ZEXPENSE WHERE ZLOCALID = 'other-device-2'", null)) {
            assertTrue(c.moveToFirst());
            assertNull(c.getString(0));
            assertNull(c.getString(1));
        }
    }

    @Test
    public void refreshStoresACategorySentWithoutTranslations() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // The server's one category comes without translations.
        File data = Files.createTempDirectory("server").toFile();
        // The data directory gets an expenses.json holding one active category, id 5, named Tips,
        // with a symbol but no translations key.
        Files.writeString(new File(data, "expenses.json").toPath(),
                "{\"expense_categories\": [{\"id\": 5, \"active\": true, \"name\": \"Tips\", \"symbol\": 59911}]}");
        // The server is stopped and started again with the server.data property pointing at the
        // temporary directory; finally clears the property whether or not start succeeds, so it
        // does not stay set for later tests.
        StandInServer.stop();
        System.setProperty("server.data", data.getPath());
        try {
            StandInServer.start();
        } finally {
            System.clearProperty("server.data");
        }

        ExpenseWorker.enqueueWork(app.tasks.ExistingWorkPolicy.REPLACE, null, null, context);
        java.util.List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfosByTag(BaseWorker.makeTag(2001, ExpenseWorker.class)).get();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, infos.get(0).getId()).getState());

        // The category is stored under its id 5 with its plain name, even though no translations
        // came with it.
        try (Cursor c = db.rawQuery2("SELECT ZNAME FROM ZEXPENSECATEGORIES WHERE ZIDMTRIP = 5", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Tips", c.getString(0));
        }
    }

    /**
     * Polls for up to 60 s, every 50 ms, idling the main looper each round so main-thread
     * callbacks run. It returns as soon as the state is finished; after the deadline it returns
     * the last info seen, which may be unfinished or null, so the caller's state check fails.
     */
    private static WorkInfo awaitFinished(Context context, UUID id) throws Exception {
        WorkInfo info = null;
        // The sleep sits in the loop's update step, so it runs only after a round that did not
        // break out.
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
