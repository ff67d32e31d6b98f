/*
 * Feeds a group-chat data payload straight into the messaging service's onMessageReceived. It
 * checks that exactly one notification is posted, with its title and text taken from the twi_title
 * and twi_body keys.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void groupChatMessageWithNoOpenConversationPostsANotification() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", "group_chat");
        data.put("voyageID", "42");
        data.put("threadID", "12_group_34");
        data.put("twi_title", "Rome group");
        data.put("twi_body", "Bus leaves at 9");
        // The service is built and called directly rather than through Firebase delivery, so no
        // token or network is involved, and no chat screen is started.
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // Runs the work the service posted to the main thread before notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one: a second posted notification, such as a separate group summary, would fail
        // this.
        assertEquals(1, posted.size());
        assertEquals("Rome group", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Bus leaves at 9", shadowOf(posted.get(0)).getContentText().toString());
    }
}
