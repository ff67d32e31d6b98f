package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.UUID;

import app.config.defaults.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    @Test
    public void downloadOfTheAppsGuideWithoutItsServerEndsInMode121() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        online(context);
        // As GuideDownloadDialog queues the download of the app's own guide.
        AppConfig.getInstance(context);
        String guideName = AppConfig.defaultGuide;
        androidx.work.OneTimeWorkRequest request = BaseWorker.buildWorkRequest(2020, true, DownloadWorker.class,
                DownloadWorker.buildInputData(-20, guideName, true, true, false).toBuilder());
        WorkManager.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, DownloadWorker.class, guideName),
                androidx.work.ExistingWorkPolicy.KEEP, request);
        WorkInfo info = awaitFinished(context, request.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // The guide's server can't be reached here: the download fails (121), and the screens read
        // that from the work's output.
        assertEquals(121, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
    }

    /** The device is online, as WorkManager checks it for work that needs the network. */
    private static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }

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
