/*
 * Checks ScheduleGeofenceLocationWorker against the arrival alerts stored in a trip's schedule.
 * Each test resets the database and the trip cache, grants the location permissions, places the
 * device, saves a user profile and stores a current main trip on voyage 88. It then enqueues the
 * worker as unique work with KEEP and polls WorkManager until it finishes. The first test stores
 * two alerts with encrypted payloads and moves the device so only one fence is entered. The second
 * stores none and expects the worker still to succeed.
 */
package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.poi3.Trip;
import app.poi3.UserProfile;
import app.util2.UserPreferences;
import app.work.WorkManagerHelper;
import geofence2.GeofenceManager;

@RunWith(RobolectricTestRunner.class)
public class ScheduleGeofenceLocationWorkerTest {

    @Test
    public void fencesTheTripsScheduledPlacesAndNotifiesThePlaceTheDeviceEnters() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        // The cache is cleared together with the database so each test starts only from the trips
        // it stores itself.
        Trip.clearCache();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The starting fix lies 0.015° of latitude, about 1.7 km, from each alert place at the
        // same longitude. That is well outside their 500 m radius, so no fence is entered at the
        // start.
        shadowOf(locationManager).simulateLocation(fix(59.910, 10.750));
        UserProfile user = new UserProfile();
        // 77 is the same value storeAlert writes into ZUSERID for each alert.
        user.sortOrder = 77;
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        UserPreferences.getInstance(context).saveUserData(user, context);

        // The trip under way (the main voyage 88, as the trip sync stores it), and two arrival
        // alerts of its schedule as the sync stores them (the place in the encrypted payload); both
        // places lie some 1.7 km away, outside their 500 m.
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 3 * 86400L)});
        // Voyage 88 is both the main voyage of the role relation below and the ZVOYAGEID of each
        // stored alert.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Oslo')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // The two alerts differ only in SKU, message and latitude. The hotel lies north of the
        // starting fix and the train place lies south of it.
        storeAlert(db, context, "n-501", "Welcome to the Grand Hotel", 59.925, now);
        storeAlert(db, context, "n-502", "Your train leaves soon", 59.895, now);

        // As ScheduleNotificationBroadcastReceiver does on its SCHEDUL.GEOFENCE alarm.
        GeofenceManager.setGeofenceEnabled(context, true);
        // This is a one-off request under 1268942, queued under the unique name BaseWorker builds
        // for the class. With KEEP, a run of this worker already queued under that name is kept
        // rather than replaced.
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null);
        WorkManagerHelper.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, ScheduleGeofenceLocationWorker.class, " "),
                ExistingWorkPolicy.KEEP, request);

        WorkInfo info = null;
        // Up to 300 rounds of 50 ms, about 15 s; each round idles the main looper and stops once
        // the work has finished.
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
        // Drains every service start Robolectric recorded and keeps each one's KEY_NOTIFICATION_ID
        // extra, or -1 where the extra is absent.
        for (Intent started; (started = shadowOf(context).getNextStartedService()) != null; ) {
            foreground.add(started.getIntExtra("KEY_NOTIFICATION_ID", -1));
        }
        assertTrue(foreground.contains(131));

        // The traveller comes within some 330 m of the hotel.
        shadowOf(locationManager).simulateLocation(fix(59.922, 10.750));
        // Worked distances for the new fix at 59.922: it is 0.003° from the hotel at 59.925,
        // inside the hotel's 500 m, and 0.027° (about 3 km) from the train place at 59.895, far
        // outside its fence.
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        // Stops once the hotel message appears or after about 15 s. The list is cleared each round
        // so it mirrors only the notifications currently posted and never counts one twice.
        for (int i = 0; i < 300 && !texts.contains("Welcome to the Grand Hotel"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
            Thread.sleep(50);
        }
        assertTrue(texts.contains("Welcome to the Grand Hotel"));
        // The train place is still about 3 km away, so its message must not be among the
        // notifications.
        assertFalse(texts.contains("Your train leaves soon"));
    }

    @Test
    public void finishesOnATripWithoutArrivalAlerts() throws Exception {
        // The setup matches the first test except that no ZNOTIFICATION rows are stored. The
        // worker therefore has nothing to fence and must still end in SUCCEEDED.
        Application context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        Trip.clearCache();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(59.910, 10.750));
        UserProfile user = new UserProfile();
        user.sortOrder = 77;
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        UserPreferences.getInstance(context).saveUserData(user, context);

        // The trip under way (the main voyage 88), whose schedule holds no arrival alert.
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 3 * 86400L)});
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Oslo')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);

        GeofenceManager.setGeofenceEnabled(context, true);
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null);
        WorkManagerHelper.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, ScheduleGeofenceLocationWorker.class, " "),
                ExistingWorkPolicy.KEEP, request);

        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
    }

    /**
     * Stores one arrival alert as a ZNOTIFICATION row of type 'geofence' for user 77 and voyage
     * 88, not yet fired, valid from 3600 s before now to 3600 s after. The place, the 500 m
     * radius, the transition type and the message go into a JSON payload that UserPrefs encrypts
     * before it is written to ZDATA. The message is also kept in plain text in ZMESSAGE, and the
     * SKU tells the rows apart.
     */
    private static void storeAlert(TripDatabase db, Context context, String sku, String message, double latitude, long now) throws Exception {
        JSONObject payload = new JSONObject().put("latitude", latitude).put("longitude", 10.750)
                .put("radius", 500.0).put("transition_type", 1).put("message", message);
        db.execSQL("INSERT INTO ZNOTIFICATION (ZMESSAGE, ZTYPE, ZDATA, ZUSERID, ZVOYAGEID, ZSTARTDATEVALIDITY, ZENDDATEVALIDITY, ZSKU, ZFIRED)"
                + " VALUES (?, 'geofence', ?, 77, 88, ?, ?, ?, 0)", new String[]{message,
                UserPrefs.getInstance(context).encrypt(payload.toString()), String.valueOf(now - 3600L), String.valueOf(now + 3600L), sku});
    }

    /**
     * Builds a GPS-provider fix at the given place with 10 m accuracy, stamped with the current
     * wall-clock time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
