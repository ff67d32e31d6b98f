/*
 * Fires the review alarm for voyage 7 while no trip is in progress. The test expects no notice but
 * exactly one queued review work request whose input carries voyage ID 7.
 */
package com.velbevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.UserReviewWorker;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserReviewBroadcastReceiverTest {

    @Test
    public void reviewAlarmWithNoTripInProgressQueuesTheVoyagesNextReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // the evening alarm of voyage 7, as UserReviewWorker sets it
        context.sendBroadcast(UserReviewBroadcastReceiver.buildReviewIntent(7, context));
        // An empty suffix gives the unique work name that the receiver enqueues under.
        String name = BaseWorker.buildUniqueName(context, UserReviewWorker.class, "");
        List<WorkInfo> infos = null;
        // Enqueuing is asynchronous, so the test polls up to 300 times, 50 ms apart, idling the
        // main looper on each round.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty()) break;
            Thread.sleep(50);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked once the work has appeared, so the receiver's handling of the alarm is complete
        // when no notification is found.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(1, infos.size());
        String id = infos.get(0).getId().toString();
        // the queued work's input, read off the main thread as WorkManager's database requires
        int voyageId = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(context)
            .getWorkDatabase().workSpecDao().getWorkSpec(id).input.getInt("VOYAGE_ID", -1)).get();
        // The voyage ID goes from the alarm intent into the work input; -1 here would mean the key
        // was missing.
        assertEquals(7, voyageId);
    }
}
