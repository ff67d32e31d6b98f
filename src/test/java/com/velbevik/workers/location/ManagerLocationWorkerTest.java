/*
 * Runs ManagerLocationWorker for a signed-in user whose main trip is under way, then checks what
 * the worker left queued. The test saves a user profile and a current main trip, enqueues the
 * worker through BaseWorker.enqueueWork, and polls WorkManager while idling the main looper until
 * the work finishes. It judges success by the unique work chain the worker queues. That chain is
 * looked up under the same name LocationWorkerTest enqueues its LocationWorker under.
 */
package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.guide.store.TripDatabase;
import app.poi3.UserProfile;
import app.util2.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class ManagerLocationWorkerTest {

    @Test
    public void duringATripOfASignedInUserQueuesTheThreeLocationWorkers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        // The saved profile is what lets this run count as a signed-in user; its field values are
        // used as they stand.
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        UserPreferences.getInstance(context).saveUserData(user, context);
        // The values are in epoch seconds. The trip starts one day (86400 s) before now and ends
        // three days after it, so now always falls inside the trip.
        long day = 24L * 3600L;
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase.getInstance(context).execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - day), String.valueOf(now + 3 * day)});

        // Under the tag (1268937) that BaseWorker.cancelAll cancels it by.
        OneTimeWorkRequest request = BaseWorker.enqueueWork(1268937, false, null, ManagerLocationWorker.class, null,
                ExistingWorkPolicy.KEEP, context);

        WorkInfo info = null;
        // Up to 300 rounds of 50 ms, about 15 s in all. Each round idles the main looper so work
        // posted to it runs, and the loop stops as soon as the work reaches a finished state.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        List<WorkInfo> chain = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(ManagerLocationWorker.class.getName() + "::1268934_1268942_1268941").get();
        // All three location workers must sit under that one unique name.
        assertEquals(3, chain.size());
    }
}
