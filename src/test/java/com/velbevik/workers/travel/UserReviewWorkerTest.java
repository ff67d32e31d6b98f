package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.receiver.UserReviewBroadcastReceiver;
import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class UserReviewWorkerTest {

    @Test
    public void setsTheEveningReviewReminderOfTheVoyage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // As CursorTask (kind 9) queues it once the review reminder has fired.
        OneTimeWorkRequest request = BaseWorker.enqueueWork(2003, true, "", UserReviewWorker.class,
                new Data.Builder().putInt("VOYAGE_ID", 7), ExistingWorkPolicy.REPLACE, context);

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());

        // WorkManager is set up once per process: its workers run with the application it was set
        // up with, which an earlier test in this process may have made.
        Context workerContext = androidx.work.impl.WorkManagerImpl.getInstance(context).getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) workerContext.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UserReviewBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("VOYAGE_ID", -1));
        long untilAlarm = alarm.getTriggerAtMs() - java.time.Instant.now().toEpochMilli();
        assertTrue("alarm in " + untilAlarm + " ms at " + alarm.getTriggerAtMs(), untilAlarm > 0 && untilAlarm <= 24L * 3600L * 1000L);
    }
}
