/*
 * Builds the broadcast a geofencing client would send when one circular fence is entered. It
 * checks that the receiver queues exactly one unit of geofence-notification work under that
 * worker's unique name.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.location.Geofence;
import com.velbevik.workers.BaseWorker;
import com.velbevik.dao.services.location.geofence.notification.GeofenceNotificationWorker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeofenceBroadcastReceiverTest {

    @Test
    public void enteredGeofenceQueuesTheGeofenceNotificationWork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Geofence> geofences = new ArrayList<>();
        // A 200 m radius around the point, expiring after 21600000 ms (six hours), with only the
        // enter transition requested.
        geofences.add(new Geofence.Builder().setRequestId("poi_5").setCircularRegion(41.9, 12.5, 200f)
            .setExpirationDuration(21600000L).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build());

        // as the geofencing client sends it: the transition and the triggering geofences
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // These extra keys carry the transition and the triggering fence list, so the receiver
        // reads this intent as it would a real geofencing event.
        intent.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER);
        intent.putParcelableArrayListExtra("com.google.android.location.intent.extra.geofence_list", geofences);
        intent.putExtra("MODE", 1);
        context.sendBroadcast(intent);

        // The same name builder with a single-space suffix gives the unique work name, so only
        // that worker's queued work is found.
        String name = BaseWorker.getWorkName(context, GeofenceNotificationWorker.class, " ");
        List<WorkInfo> infos = null;
        // WorkManager records enqueued work asynchronously. The test therefore polls up to 300
        // times, 50 ms apart, idling the main looper on each round.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertFalse(infos.isEmpty());
        // Exactly one entry: a second enqueue under the same unique name would show up as another
        // entry here.
        assertEquals(1, infos.size());
    }
}
