/*
 * Checks that EventVisitWorker sets a reminder alarm for a visit of the main voyage. The test
 * allows exact alarms, reports a validated internet connection and stores a main trip, its voyage,
 * a role relation starting today, a POI and a visit with a reminder. It then enqueues the worker
 * under TravelUtils' unique name and polls until the work finishes. Finally it reads back the
 * alarm the worker set and checks that its intent carries the visit id and the filled-in reminder
 * text.
 */
package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.LocalDate;
import java.time.ZoneOffset;

import app.guide.store.TripDatabase;
import app.location.work.TravelUtils;
import app.tasks.r0_2;

@RunWith(RobolectricTestRunner.class)
public class EventVisitWorkerTest {

    @Test
    public void setsTheReminderAlarmOfAVisitOfTheMainVoyage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        // This makes the shadow report that exact alarms may be scheduled, so an exact-alarm
        // request from the worker is permitted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // INTERNET together with VALIDATED makes the active network look connected and checked.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        TripDatabase db = TripDatabase.getInstance(context);
        // Midnight UTC of today in epoch seconds, used as the start date of the role relation.
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        // The rows are linked by id. The voyage's ZMAINTRIP 300 is the trip's ZIDSHARE, the
        // visit's ZTRIP 3 is the trip's Z_PK, and the visit's ZPOI 500 is the POI's ZIDMTRIP, not
        // its Z_PK 50.
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZIDSHARE, ZISMAIN, ZISTEMPLATE) VALUES (3, 300, 1, 0)", null);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZMAINTRIP, ZTRAVELTYPE) VALUES (6, 300, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZISMAIN, ZSTARTDATE) VALUES (6, 2, 1, ?)",
                new String[]{String.valueOf(today)});
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME) VALUES (50, 500, 'Old Town Hall')", null);
        // The reminder JSON holds a 15-minute lead time and a template. The assertion below
        // expects [Activity Name] to become "Old Town Hall" and [minutes] to become "15".
        db.execSQL("INSERT OR REPLACE INTO ZVISIT (Z_PK, ZTRIP, ZPOI, ZDAYNUMBER, ZSTART_TIME, ZREMINDER) VALUES (9, 3, 500, 2, '10:00', ?)",
                new String[]{"{\"minutes\":15,\"text\":\"[Activity Name] starts in [minutes] min\"}"});

        // The event visit link of the chain that ScheduleSyncTask (kind 2) queues after a trip sync.
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(2004, true, EventVisitWorker.class, null);
        // With REPLACE, any chain already queued under TravelUtils' class name is replaced by this
        // request.
        r0_2.p(context).beginUniqueWork(TravelUtils.class.getName(), ExistingWorkPolicy.REPLACE, request).enqueue();

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The extra must carry the visit's Z_PK, 9.
        assertEquals(9, intent.getIntExtra("BCD_N_1", -1));
        assertEquals("Old Town Hall starts in 15 min", intent.getStringExtra("body_key"));
        // The alarm's trigger time must lie ahead of the current elapsed-realtime clock.
        assertTrue(alarm.getTriggerAtMs() > SystemClock.elapsedRealtime());
    }
}
