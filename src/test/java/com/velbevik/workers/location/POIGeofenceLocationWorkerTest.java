package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import work.WorkPolicy;
import work.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class POIGeofenceLocationWorkerTest {

    @Test
    public void fencesTheNearbyPoisAndNotifiesThePoiTheDeviceEnters() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(59.910, 10.750));

        // A downloaded guide whose museums have geofencing on; both lie some 1.7 km away, outside
        // the default 1000 m fence.
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZREGIONTYPE (ZIDMTRIP, ZSKU) VALUES (1, 'city')", null);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZSUBJECTCONF, ZSCREENITEMCONF, ZISSELECTED) VALUES (7, 'oslo', 3, 4, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZREGIONTYPE, ZSKU) VALUES (11, 7, 1, 'oslo')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE, ZAGEOFENCEACTIVE) VALUES (42, 'Museums', 'poi', 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECTCONFITEM (ZIDMTRIP, ZSUBJECT, ZSUBJECTCONF) VALUES (1, 42, 3)", null);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDESCREENITEM (ZIDMTRIP, ZSCREENITEMCONF, ZSUBJECT) VALUES (2, 4, 42)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (1, 100, 'Munch Museum', 11, 42, 59.925, 10.750)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (2, 101, 'Viking Ship Museum', 11, 42, 59.895, 10.750)", null);

        // As GeofenceSettingsFragment activates geofencing.
        UserPrefs.getInstance(context).putBoolean("IS_GEOFENCE_ACTIVATED", true);
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268941, false, POIGeofenceLocationWorker.class, null);
        WorkScheduler.getInstance(context).enqueueUnique(BaseWorker.buildUniqueName(context, POIGeofenceLocationWorker.class, " "),
                WorkPolicy.KEEP, request);

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // Promoted to the foreground under its notification (an earlier test's late work may have
        // started or stopped the foreground service too).
        List<Integer> foreground = new ArrayList<>();
        for (Intent started; (started = shadowOf(context).getNextStartedService()) != null; ) {
            foreground.add(started.getIntExtra("KEY_NOTIFICATION_ID", -1));
        }
        assertTrue(foreground.contains(130));

        // The traveller walks to some 560 m from the Munch Museum.
        shadowOf(locationManager).simulateLocation(fix(59.920, 10.750));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        for (int i = 0; i < 300 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            notification = shadowOf(notifications).getNotification(1);
            Thread.sleep(50);
        }
        assertEquals("Munch Museum", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(shadowOf(notifications).getNotification(2));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
