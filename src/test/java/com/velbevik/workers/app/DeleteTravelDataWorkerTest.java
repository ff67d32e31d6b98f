/*
 * Seeds a downloaded destination, its ZDATADOWNLOAD row and a route directory holding one file on
 * disk. It queues DeleteTravelDataWorker as unique work under the tag and name that BaseWorker
 * derives. After the work succeeds, the test checks that the route directory is gone.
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
import app.guide.utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class DeleteTravelDataWorkerTest {

    @Test
    public void deletesTheRouteFilesOfTheDownloadedGuides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        TripDatabase db = TripDatabase.getInstance(context);
        // Destination 5 of voyage 7 has guide sku 'lyon' and download status 10.
        db.execSQL("INSERT INTO ZTI_DESTINATION (ZID, ZVOYAGEID, ZGUIDESKU, ZDOWNLOADSTATUS) VALUES (5, 7, 'lyon', 10)", new String[0]);
        // Links a downloaded file named 'index' to the same sku 'lyon'.
        db.execSQL("INSERT INTO ZDATADOWNLOAD (ZFILE, ZSKU) VALUES ('index', 'lyon')", new String[0]);
        File route = new File(StoragePaths.getInstance(context).routeFilePath("lyon"));
        // mkdirs() returns true only when it created the directory, so a directory left over from
        // earlier fails the test here.
        assertTrue(route.mkdirs());
        // The file inside the directory means the worker must remove a non-empty directory for the
        // final assertion to hold.
        assertTrue(new File(route, "route.db").createNewFile());

        // As TripEntryActivity queues it when the user declines to keep the guides and maps.
        androidx.work.OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(DeleteTravelDataWorker.class)
                .addTag(BaseWorker.getTag(2012, DeleteTravelDataWorker.class)).build();
        // With KEEP, unfinished work already queued under this unique name stays and this request
        // is dropped. That is why the test waits on the request's own id.
        WorkManager.getInstance(context).beginUniqueWork(BaseWorker.getWorkName(context, DeleteTravelDataWorker.class, " "),
                androidx.work.ExistingWorkPolicy.KEEP, request).enqueue();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, request.getId()).getState());
        // Success of the work alone is not enough; the directory itself must no longer exist.
        assertFalse(route.exists());
    }

    /**
     * Same polling as CancelDownloadWorkerTest: at most 60 s, checked every 50 ms. It returns the
     * last WorkInfo, which may be null or unfinished on timeout.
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
