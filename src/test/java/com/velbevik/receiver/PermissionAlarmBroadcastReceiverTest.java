/*
 * Turns geofencing on, allows exact alarms and sends the exact-alarm permission-change broadcast.
 * It then waits for the receiver to clear the stored geofence flag.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.locale.UserPrefs;

import geofence2.GeofenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionAlarmBroadcastReceiverTest {

    @Test
    public void exactAlarmsAllowedRestartsTheScheduleFromAClearedGeofencing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GeofenceManager.setGeofenceEnabled(context, true);
        // Checking that setGeofenceEnabled set this flag first shows that the later false comes
        // from the receiver.
        assertTrue(UserPrefs.getInstance(context).getBoolean("m_user_geo_1_", false));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        context.sendBroadcast(new Intent("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"));
        // The loop ends as soon as the flag reads false, after at most 300 rounds of 50 ms, idling
        // the main looper on each round.
        for (int i = 0; i < 300 && UserPrefs.getInstance(context).getBoolean("m_user_geo_1_", false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(UserPrefs.getInstance(context).getBoolean("m_user_geo_1_", false));
    }
}
