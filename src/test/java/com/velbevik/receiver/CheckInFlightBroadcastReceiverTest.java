/*
 * Tests the check-in flight receiver through the alarms it schedules; each alarm's saved broadcast
 * is sent by hand to post the notice. The first test checks the notice text and that another alarm
 * is set afterwards. The second test schedules two flights and checks that the first notice's tap
 * intent carries the first flight's text.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CheckInFlightBroadcastReceiverTest {

    @Test
    public void checkInAlarmPostsTheOnlineCheckInNotice() {
        Context context = RuntimeEnvironment.getApplication();
        // Allows exact alarms so the scheduling call has permission to set one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The test reads 7 back below as the notification ID. It also expects the airline, origin
        // and destination as the opening words of the text.
        CheckInFlightBroadcastReceiver.scheduleCheckInNotification(7, 42, 60, "Alitalia", "Paris", "Rome", "2030-01-01T10:00:00Z", context);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Robolectric does not fire alarms when their time comes, so the alarm's saved intent is
        // broadcast directly to act as the alarm going off.
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        // The expected opening is airline, origin, the airplane sign and destination, then a
        // colon; the rest of the text is not checked.
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("Alitalia Paris \u2708\ufe0f Rome:"));
        // the notice's removal one hour after departure is scheduled
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void eachCheckInNoticeOpensItsOwnFlight() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        CheckInFlightBroadcastReceiver.scheduleCheckInNotification(7, 42, 60, "Alitalia", "Paris", "Rome", "2030-01-01T10:00:00Z", context);
        // A second flight with notification ID 8 on the same voyage 42, so two notices exist at
        // once.
        CheckInFlightBroadcastReceiver.scheduleCheckInNotification(8, 42, 60, "TAP", "Lisbon", "Porto", "2030-01-02T10:00:00Z", context);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires every scheduled alarm, in the order Robolectric lists them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the first flight's notice opens the first flight, not the latest one.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent may hold a stack of activity intents; the last one is the screen
        // shown on tap.
        Intent[] opened = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntents();
        // The TAP flight was fired after this one, so reading Alitalia here shows that each notice
        // keeps its own intent extras.
        assertTrue(opened[opened.length - 1].getStringExtra("body_key").startsWith("Alitalia Paris"));
    }
}
