package com.velbevik.view.expense.workers;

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

import app.poi3.UserProfile;
import app.util2.UserPreferences;
@RunWith(RobolectricTestRunner.class)
public class ExpenseWorkerTest {

    @Test
    public void refreshWithoutACurrentVoyageStoresNoFetchTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        online(context);
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        user.sortOrder = 42;
        UserPreferences.getInstance(context).saveUserData(user, context);

        // As the expense list's refresh queues it (no screen observes it here).
        ExpenseWorker.enqueueWork(app.tasks.ExistingWorkPolicy.REPLACE, null, null, context);
        java.util.List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfosByTag(BaseWorker.makeTag(2001, ExpenseWorker.class)).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, infos.get(0).getId()).getState());
        assertEquals("", app.locale.UserPrefs.getInstance(context).getStringOrDefault("LAST_EXPENSE_FETCH1", ""));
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
