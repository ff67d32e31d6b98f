/*
 * Checks that the hourly periodic trip sync cancels its own work when the stored profile is a
 * default UserProfile with nobody signed in. Setup fakes a validated internet connection and a 90%
 * discharging battery so the request's network and battery constraints hold. The test then
 * enqueues the request under the worker's unique name and tag, and polls WorkManager until the
 * request is cancelled.
 */
package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

import app.poi3.UserProfile;
import app.util2.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTripSyncWorkerTest {

    @Test
    public void withNobodySignedInTheHourlySyncCancelsItself() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        // Gives the active network INTERNET and VALIDATED capabilities so the
        // NetworkType.CONNECTED constraint counts as met.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // A sticky ACTION_BATTERY_CHANGED at level 90 of scale 100 reads as 90% charge, so the
        // battery-not-low constraint holds even while discharging.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        // Stores a default-constructed profile, which the worker is expected to treat as nobody
        // signed in.
        UserPreferences.getInstance(context).saveUserData(new UserProfile(), context);

        // As TripEntryActivity schedules it, less its ten-minute first delay: WorkManager times
        // that delay by the real clock, which the test can't move on.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PeriodicTripSyncWorker.class, 1L, TimeUnit.HOURS)
                .addTag(BaseWorker.getTag(1268940, PeriodicTripSyncWorker.class))
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true).build())
                .build();
        // getResult().get() blocks until WorkManager has stored the enqueue, so the polling below
        // can find the request by its id.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(BaseWorker.getWorkName(context, PeriodicTripSyncWorker.class, " "),
                ExistingPeriodicWorkPolicy.KEEP, request).getResult().get();

        WorkInfo info = null;
        // Polls for CANCELLED rather than any finished state. A periodic request goes back to
        // ENQUEUED after each run, so cancellation is the finished state this test waits for.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState() == WorkInfo.State.CANCELLED) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.CANCELLED, info.getState());
    }
}
