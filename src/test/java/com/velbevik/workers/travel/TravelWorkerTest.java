package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import com.velbevik.dao.model.container.travel.TripRole;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.guide.store.TripDatabase;
import server.Calls;
import server.Device;
import server.RunningServer;
import sync.DataHelpers;

@RunWith(RobolectricTestRunner.class)
public class TravelWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void withoutAVoyageAsksToBeRetried() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        Device.online(context);
        // As the trip screens start the travel sync.
        LiveData<WorkInfo> work = DataHelpers.startSync(false, false, false, false, false, false, false, context);
        work.observeForever(info -> { });

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = work.getValue();
            if (info != null && info.getRunAttemptCount() > 0 && info.getState() == WorkInfo.State.ENQUEUED) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(1, info.getRunAttemptCount());
    }

    @Test
    public void theTripScreensSyncStoresTheServersExpenses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        Device.online(context);
        Device.signIn(context);
        // The signed-in user's main trip 88, as the trip sync stores it, and two expenses that the
        // user entered on another device.
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        for (String vendor : new String[]{"Taxi", "Tasca"}) {
            Calls.call("POST", "https://api.guideapp.example/v1/guides/88/expenses", "{\"local_id\":\"" + vendor + "\",\"voyage_id\":88,\"amount\":12.5,"
                    + "\"date\":\"2026-06-01\",\"currency_id\":3,\"expense_category_id\":2,\"payment_mode_id\":2,\"vendor\":\"" + vendor + "\"}");
        }

        // As the trip screen starts the travel sync when it opens with no sync running.
        LiveData<WorkInfo> work = DataHelpers.startSync(false, false, false, false, false, false, true, context);
        work.observeForever(info -> { });
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (work.getValue() != null && work.getValue().getState().isFinished()) break;
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getValue().getState());
        try (Cursor c = db.rawQuery2("SELECT ZVENDOR FROM ZEXPENSE WHERE ZVOYAGEID = 88 ORDER BY ZVENDOR", null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void aSyncWithinTheHourAfterTheVoyagesCheckFetchesNoVoyage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        Device.online(context);
        Device.signIn(context);
        // The signed-in user's main trip 88, as the trip sync stores it, and the sync's check of its voyage, recorded
        // as the sync records it after a download (the download itself needs the hidden key, so it can't run here).
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        app.common.TimeUtils.markEvaluated(88, TripRole.ROLE_TRAVELER, db);

        // The trip screen's next sync, minutes later.
        LiveData<WorkInfo> work = DataHelpers.startSync(false, false, false, false, false, false, false, context);
        List<Integer> modes = new ArrayList<>();
        work.observeForever(info -> {
            if (info != null && info.getState() == WorkInfo.State.RUNNING && info.getProgress().getKeyValueMap().containsKey("KEY_MODE")) {
                modes.add(info.getProgress().getInt("KEY_MODE", -1));
            }
        });
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (work.getValue() != null && work.getValue().getState().isFinished()) break;
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getValue().getState());
        // The voyage step reports 502: nothing to fetch. A fetch reports 121121 here (the hidden key stops its
        // request before it is sent), which the trip screen shows as its "not connected" alert.
        assertEquals(502, (int) modes.get(0));
    }
}
