/*
 * Sends the cruise receiver the intent it builds for voyage 42 and checks that a notice is posted
 * under notification ID 122.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CruiseBroadcastReceiverTest {

    @Test
    public void cruiseAlarmPostsTheBackToShipNotice() {
        Context context = RuntimeEnvironment.getApplication();
        // buildCruiseIntent supplies the action and extras the receiver expects, so the test does
        // not repeat them.
        context.sendBroadcast(CruiseBroadcastReceiver.buildCruiseIntent(42, context));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(122));
    }
}
