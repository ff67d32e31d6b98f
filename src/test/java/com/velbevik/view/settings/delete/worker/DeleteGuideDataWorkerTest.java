/*
 * Checks under Robolectric that deleting voyage 7's offline data queues a DeleteGuideDataWorker
 * for its 'paris' guide, and that the work removes the guide's map file and its ZGUIDE rows. The
 * test seeds the database and the map file and calls utils.TimeUtils.deleteVoyage. It then looks
 * the work up by its unique name and waits in awaitFinished, which idles the main looper between
 * polls, before it checks the disk and the database.
 */
package com.velbevik.view.settings.delete.worker;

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
import app.guide.utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class DeleteGuideDataWorkerTest {

    @Test
    public void deletingAVoyagesDataRemovesItsGuideMapAndRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        TripDatabase db = TripDatabase.getInstance(context);
        // Voyage 7's destination names the 'paris' guide, which ties the voyage to the guide whose
        // data must go.
        db.execSQL("INSERT INTO ZTI_DESTINATION (ZVOYAGEID, ZGUIDESKU, ZDOWNLOADSTATUS) VALUES (7, 'paris', 10)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU) VALUES (3, 'paris')", new String[0]);
        // createNewFile returns false when the file already exists, so the assertion also fails if
        // an earlier run left the map behind; mkdirs comes first because the parent folder may be
        // missing.
        File map = new File(StoragePaths.getInstance(context).mapFilePath("paris"));
        map.getParentFile().mkdirs();
        assertTrue(map.createNewFile());

        // As the settings' delete of a voyage's offline data queues one work per guide.
        utils.TimeUtils.deleteVoyage(7, false, null, db);
        java.util.List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(BaseWorker.buildUniqueName(context, DeleteGuideDataWorker.class, "paris")).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, infos.get(0).getId()).getState());
        assertFalse(map.exists());
        // count(*) always yields one row, so moveToFirst must succeed; the value is the number of
        // 'paris' rows left, expected 0, and try-with-resources closes the cursor.
        try (android.database.Cursor c = db.rawQuery2("SELECT count(*) FROM ZGUIDE WHERE ZSKU='paris'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }

    /**
     * Polls every 50 ms for up to 60 000 ms, idling the main looper before each query so posted
     * work can run. It returns the first finished info, or on timeout the last one fetched, which
     * may be unfinished or null.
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
