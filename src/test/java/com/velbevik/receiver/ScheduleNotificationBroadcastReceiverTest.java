/*
 * Sends the scheduler action with a title, body and ID straight to the receiver. It checks that a
 * notice with that body is posted under ID 77.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleNotificationBroadcastReceiverTest {

    @Test
    public void schedulerAlarmPostsTheAlert() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ScheduleNotificationBroadcastReceiver.class);
        // The explicit component and the package-prefixed action address the receiver directly.
        intent.setAction(context.getPackageName() + ".action.SCHEDULER");
        intent.putExtra("TITLE_KEY", "Tour");
        intent.putExtra("body_key", "Meet at the lobby");
        // NOTIFICATION_ID sets the ID the notice is posted under, read back as 77 below.
        intent.putExtra("NOTIFICATION_ID", 77);
        context.sendBroadcast(intent);
        // Idles the main looper so anything the receiver posted there has run before the
        // notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(77);
        assertNotNull(notification);
        assertEquals("Meet at the lobby", shadowOf(notification).getContentText().toString());
    }
}
