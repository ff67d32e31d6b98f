/*
 * Seeds the trip database with a voyage marked main and one of its destinations at download status
 * 2. It enqueues CancelDownloadWorker through BaseWorker.enqueueWork, waits for WorkManager to
 * finish it, then reads back the destination's status.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.UUID;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class CancelDownloadWorkerTest {

    @Test
    public void setsTheMainVoyagesRunningDownloadsBackToPending() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT INTO ZAIRLINECOMPANIES (ZIATA, ZAIRLINENAME) VALUES ('AF', 'Air France')", new String[0]);
        // ZISMAIN 1 marks voyage 7 as main, and the destination row below links to it through
        // ZVOYAGEID 7.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN) VALUES (7, 1)", new String[0]);
        db.execSQL("INSERT INTO ZTI_DESTINATION (ZVOYAGEID, ZGUIDESKU, ZDOWNLOADSTATUS) VALUES (7, 'nice', 2)", new String[0]);

        // Under the tag (2022) that GuideListDialog cancels it by.
        UUID id = BaseWorker.enqueueWork(2022, false, null, CancelDownloadWorker.class, null,
                androidx.work.ExistingWorkPolicy.KEEP, context).getId();
        // The state must be SUCCEEDED, so a worker that failed or timed out stops the test before
        // the status is read.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, id).getState());
        // try-with-resources closes the cursor. moveToFirst() returning true shows the 'nice' row
        // still exists, and its status must now be 1.
        try (android.database.Cursor c = db.rawQuery2("SELECT ZDOWNLOADSTATUS FROM ZTI_DESTINATION WHERE ZGUIDESKU='nice'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    /**
     * Polls for up to 60 s, every 50 ms, idling the main looper before each read. getWorkInfoById
     * returns a future, and get() blocks until it resolves. The loop returns the last info read,
     * which may be unfinished or null when time runs out.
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
