/*
 * Sends the system time-zone-changed broadcast and checks that the receiver stores the JVM's
 * current default zone ID under PREF_TIMEZONE.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.locale.UserPrefs;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneBroadcastReceiverTest {

    @Test
    public void timeZoneChangeStoresTheNewZone() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // The null default makes the assertion fail if nothing was stored, since TimeZone.getID
        // never returns null.
        assertEquals(TimeZone.getDefault().getID(), UserPrefs.getInstance(context).getString("PREF_TIMEZONE", null));
    }
}
