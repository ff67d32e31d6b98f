/*
 * Checks that the worker chain built by TravelUtils.buildWorker turns a seeded plane transport
 * into a scheduled alarm for that transport about six hours ahead. The test links voyage 5 to a
 * main trip role and adds transport 77, a plane leaving 30 hours from now. It queues the request
 * as unique work, then pumps the main looper and polls WorkManager until the work finishes. Last,
 * it reads the next alarm from the shadow AlarmManager and checks the alarm's transport extra and
 * trigger time.
 */
package com.velbevik.workers.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.guide.store.TripDatabase;
import app.location.work.TravelUtils;
import app.tasks.r0_2;

@RunWith(RobolectricTestRunner.class)
public class FlightAlarmWorkerTest {

    @Test
    public void setsTheOnlineCheckInAlarmADayBeforeTheFlight() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        // Lets the shadow AlarmManager report that exact alarms may be scheduled, so the code
        // under test is not refused that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TripDatabase db = TripDatabase.getInstance(context);
        // Seeds the main trip-role row for voyage 5; the transport below points at this voyage
        // through ZVOYAGEID.
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZISMAIN) VALUES (5, 2, 1)", null);
        // With nanoseconds dropped, toString gives ISO-8601 text with a Z offset and no fractional
        // seconds; the ? placeholder below binds it as ZSTARTDATE_TZR.
        String departure = OffsetDateTime.now(ZoneOffset.UTC).plusHours(30).withNano(0).toString();
        db.execSQL("INSERT INTO ZTI_TRANSPORT (ZID, ZVOYAGEID, ZTRANSPORT_TYPE, ZAIRLINE_COMPANY, ZDEPARTURE_CITY, ZARRIVAL_CITY, ZSTARTDATE_TZR)"
                + " VALUES (77, 5, 'Plane', 'AZ1', 'Oslo', 'Rome', ?)", new String[]{departure});

        // The first link of the chain that ScheduleSyncTask (kind 2) queues after a trip sync.
        OneTimeWorkRequest request = TravelUtils.buildWorker(10, -1);
        // REPLACE cancels any unfinished chain left under the same unique name by an earlier test
        // in this process before this one starts.
        r0_2.p(context).beginUniqueWork(TravelUtils.class.getName(), ExistingWorkPolicy.REPLACE, request).enqueue();

        WorkInfo info = null;
        // Polls at most 300 times, 50 ms apart (about 15 s of sleep). Each pass idles the main
        // looper so posted callbacks run, then reads the request's WorkInfo.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The check-in alarm is expected to be the one the shadow reports as next.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(77, shadowOf(alarm.operation).getSavedIntent().getIntExtra("TRANSPORT_ID_KET", -1));
        // 30 h before departure less the default 24 h, plus one minute.
        long untilAlarm = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Expected gap is 6 h plus 60 s, i.e. 21,660,000 ms. The 120,000 ms tolerance absorbs the
        // time spent between seeding the departure and this check. The trigger is measured against
        // elapsedRealtime, so the alarm is expected on that clock.
        assertTrue("alarm in " + untilAlarm + " ms", Math.abs(untilAlarm - (6 * 3600 + 60) * 1000L) < 120_000L);
    }
}
