package com.velbevik.workers.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;


import app.config.defaults.AppConfig;
import server.Device;

/** For tests: the download of the guide that the user opened, through the app's servers (the stand-in server). */
public final class GuideDownload {

    private GuideDownload() {
    }

    /** Queues the download of the guide as GuideDownloadDialog does, and waits for its end. */
    public static WorkInfo run(Context context, String sku) throws Exception {
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        AppConfig.applyGuide(context, sku);
        String guideName = AppConfig.defaultGuide;
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(2020, true, DownloadWorker.class,
                DownloadWorker.buildInputData(-20, guideName, true, true, false).toBuilder());
        WorkManager.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, DownloadWorker.class, guideName),
                ExistingWorkPolicy.KEEP, request);
        WorkInfo info = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) {
                break;
            }
        }
        return info;
    }
}
