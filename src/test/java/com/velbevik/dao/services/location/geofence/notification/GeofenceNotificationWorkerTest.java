package com.velbevik.dao.services.location.geofence.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class GeofenceNotificationWorkerTest {

    @Test
    public void enteringOnePoiFenceNumbersItAndPostsItsNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZLATITUDE, ZLONGITUDE) VALUES (42, 42, 'Old Town Hall', 59.91, 10.75)", null);

        // As ActionTask (kind 4) enqueues it for a geofence event outside the alert mode.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("geofenceRequestIdList", new String[]{"42"});
        values.put("MODE", -1);
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(5712215, false, GeofenceNotificationWorker.class,
                new Data.Builder().putAll(values));
        androidx.work.WorkManager.getInstance(context).enqueueUniqueWork(BaseWorker.getWorkName(context, GeofenceNotificationWorker.class, " "), ExistingWorkPolicy.REPLACE, request);

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());

        try (Cursor c = db.rawQuery("SELECT ZGEOFENCE_POSITION, ZGEOFENCE_NOTIFIED FROM ZPOI WHERE Z_PK=42", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
        // WorkManager is set up once per process: its workers run with the application it was set
        // up with, which an earlier test in this process may have made.
        Context workerContext = androidx.work.impl.WorkManagerImpl.getInstance(context).getApplicationContext();
        NotificationManager nm = (NotificationManager) workerContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(42);
        assertNotNull(n);
        assertEquals("Old Town Hall", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
