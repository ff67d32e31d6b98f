package com.velbevik.view.travel.destination;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.notification.badge.BadgeNotificationViewFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.PeriodicTripSyncWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripEntryActivityTest {

    @Test
    public void showsTheTripEntryAndSchedulesTheTripSync() {
        Context context = RuntimeEnvironment.getApplication();
        // As TripEntryActivity.launch(activity, true, false) sends it.
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertNotNull(list.getAdapter());
        Fragment badge = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
        assertTrue(badge instanceof BadgeNotificationViewFragment);
        assertNotNull(((BadgeNotificationViewFragment) badge).iconView);
        assertTrue(BaseWorker.isScheduled(1268940, context, PeriodicTripSyncWorker.class));
    }
}
