package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.guide.store.TripDatabase;
import app.location.work.TravelUtils;
import app.tasks.r0_2;
import app.util2.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationWorkerTest {

    @Test
    public void marksTheVoyageScheduledOnceItsNotificationsAreSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZISSCHEDULED) VALUES (8, 0)", null);

        // As ScheduleSyncTask (kind 1) queues one per trip after a trip sync.
        OneTimeWorkRequest request = TravelUtils.buildWorker(1212, 8);
        r0_2.p(context).beginUniqueWork("ScheduledNotificationWorkerChain", ExistingWorkPolicy.REPLACE, Collections.singletonList(request)).enqueue();

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        try (Cursor c = db.rawQuery("SELECT ZISSCHEDULED FROM ZVOYAGE WHERE ZIDMTRIP=8", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        assertTrue(AppPrefs.getLtTime(2002, context) > 0);
    }
}
