/*
 * Opens the map screen with a map bundle and sends a notice intent through
 * NotificationBroadcastReceiver. It then pauses and resumes the screen. It checks that an
 * AlertDialogFragment has been added under its tag, and that the "notif" message store is empty
 * afterward.
 */
package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.dialogs3.AlertDialogFragment;
import app.dispatch.CacheManager;
import app.location.work.TravelUtils;

import com.velbevik.receiver.NotificationBroadcastReceiver;
import com.velbevik.view.map.locate.LocateMapActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import poi.MapMode;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void savedCruiseNoticeIsShownAsADialogWhenAScreenResumes() {
        // Extras for LocateMapActivity, built by TravelUtils from a position, a third value and
        // the route-POI-detail map mode.
        Bundle bundle = TravelUtils.buildMapBundle(59.91, 10.75, 14, MapMode.FOR_ROUTE_POI_DETAIL);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LocateMapActivity.class).putExtras(bundle);
        ActivityController<LocateMapActivity> controller = Robolectric.buildActivity(LocateMapActivity.class, start).setup();
        LocateMapActivity activity = controller.get();

        // the tapped cruise notice (CruiseBroadcastReceiver.showCruiseNotification) is kept for the next screen
        Intent tapped = new Intent(activity, TripEntryActivity.class);
        // The extras are passed as given; the test checks only that a dialog shows and the store
        // empties, not what the dialog says.
        tapped.putExtra("KEY_MODE", 1122356);
        tapped.putExtra("BCD_N_1", 122);
        tapped.putExtra("BCD_51", "raw");
        NotificationBroadcastReceiver.sendMessageBroadcast(tapped, activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is looked for only after this pause and resume, and after the looper idles.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The tag is Class.toString(), which is "class " plus the full name, for example "class
        // app.dialogs3.AlertDialogFragment".
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
        assertNotNull(dialog);
        // handled by the screen, so the stored message is gone
        CacheManager cache = new CacheManager(activity, "notif");
        // try-with-resources closes the cursor. The finally block closes the database even when
        // the count assertion fails.
        try (Cursor cursor = cache.queryMessages()) {
            assertEquals(0, cursor.getCount());
        } finally {
            cache.closeDatabase();
        }
    }
}
