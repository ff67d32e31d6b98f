package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.UserProfile;
import app.util2.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {

    @Test
    public void duringATripRunsInTheForegroundUnderItsLocationNotification() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        UserPreferences.getInstance(context).saveUserData(user, context);
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase.getInstance(context).execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 3 * 86400L)});

        // The first link of the chain that ManagerLocationWorker queues.
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268934, false, LocationWorker.class, null);
        WorkManager.getInstance(context).beginUniqueWork(ManagerLocationWorker.class.getName() + "::1268934_1268942_1268941",
                ExistingWorkPolicy.KEEP, request).enqueue();

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        Intent foreground = shadowOf(context).getNextStartedService();
        assertEquals(129, foreground.getIntExtra("KEY_NOTIFICATION_ID", -1));
    }
}
