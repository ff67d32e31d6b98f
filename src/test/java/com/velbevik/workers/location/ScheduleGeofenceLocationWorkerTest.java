package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.locale.UserPrefs;
import app.tasks.o_2;
import app.work.WorkManagerHelper;
import geofence2.GeofenceManager;

@RunWith(RobolectricTestRunner.class)
public class ScheduleGeofenceLocationWorkerTest {

    @Test
    public void withScheduleGeofencesOnRunsInTheForegroundUnderItsNotification() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // As ScheduleNotificationBroadcastReceiver does on its SCHEDUL.GEOFENCE alarm.
        GeofenceManager.setGeofenceEnabled(context, true);
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null);
        WorkManagerHelper.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, ScheduleGeofenceLocationWorker.class, " "),
                o_2.KEEP, request);

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        Intent foreground = shadowOf(context).getNextStartedService();
        assertEquals(131, foreground.getIntExtra("KEY_NOTIFICATION_ID", -1));
    }
}
