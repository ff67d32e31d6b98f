/*
 * Queues SyncGuideWorker for the guide name "paris" with the device marked online, then checks
 * that it finishes as SUCCEEDED.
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
import server.Device;

@RunWith(RobolectricTestRunner.class)
public class SyncGuideWorkerTest {

    @Test
    public void syncOfTheGuidesEndsAsSuccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        // As ScheduleSyncTask queues it, under the guides' names.
        UUID id = BaseWorker.enqueueWork(2011, true, "paris", SyncGuideWorker.class,
                new Data.Builder().putString("KITNEWSK2", "paris"), androidx.work.ExistingWorkPolicy.KEEP, context).getId();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, id).getState());
    }

    /**
     * Idles the main looper and re-reads the WorkInfo every 50 ms until it is finished or 60
     * seconds pass. After a timeout it returns the unfinished or null value, so the caller's
     * assertion fails there.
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
