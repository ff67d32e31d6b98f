/*
 * Sends the receiver a save action that wraps an incoming message intent. It then reads the stored
 * messages back to check the ID, mode, title and raw text that were saved.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.dispatch.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastReceiverTest {

    @Test
    public void saveStoresTheIncomingMessage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent message = new Intent();
        // These extras form the message; the cursor columns below read them back as 122, 1122356,
        // Cruise and raw.
        message.putExtra("KEY_MODE", 1122356);
        message.putExtra("BCD_N_1", 122);
        message.putExtra("BCD_2", "Cruise");
        message.putExtra("BCD_N_2", "raw");
        Intent save = new Intent(context, NotificationBroadcastReceiver.class);
        save.setAction(context.getPackageName() + ".action.save");
        // The message travels nested as an Intent extra of the save broadcast, not as a broadcast
        // of its own.
        save.putExtra("BCD_51", message);
        context.sendBroadcast(save);
        shadowOf(Looper.getMainLooper()).idle();

        // A new CacheManager on the same notif name opens the store the receiver wrote to.
        CacheManager cache = new CacheManager(context, "notif");
        try (Cursor cursor = cache.queryMessages()) {
            assertTrue(cursor.moveToFirst());
            assertEquals(122, cursor.getInt(0));
            assertEquals(1122356, cursor.getInt(1));
            assertEquals("Cruise", cursor.getString(2));
            assertEquals("raw", cursor.getString(4));
        } finally {
            // Closing in finally means a failed assertion still closes the database.
            cache.closeDatabase();
        }
    }
}
