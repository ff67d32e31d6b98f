/*
 * Schedules an event-visit reminder one minute ahead and fires its alarm by broadcasting the saved
 * intent. It then checks that a notice with the given message is posted under ID 31.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class EventVisitBroadcastReceiverTest {

    @Test
    public void visitReminderAlarmPostsTheEventNotice() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Intent viewIntent = new Intent();
        // VOYAGE_ID is set on the view intent as a caller would set it; nothing below reads it
        // back.
        viewIntent.putExtra("VOYAGE_ID", 42);
        // The arguments are notification ID 31, voyage 42, a trigger time 60000 ms from now, the
        // message text and the view intent.
        EventVisitBroadcastReceiver.scheduleEventAlarm(31, 42, System.currentTimeMillis() + 60000L, "Museum visit in 1 hour", viewIntent, context);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Fires the alarm by hand: the recorded pending intent's broadcast is sent at once instead
        // of waiting a minute.
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(31);
        assertNotNull(notification);
        assertEquals("Museum visit in 1 hour", shadowOf(notification).getContentText().toString());
    }
}
