package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.globus.cosmos.guides.R;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import app.geofence.GeofenceSettingsFragment;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import app.poi3.SubjectItem;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class POIGeofenceLocationWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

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
        // Some 1.7 km north of the National Tile Museum, outside the default 1000 m fence; the
        // National Coach Museum lies some 8 km away.
        shadowOf(locationManager).simulateLocation(fix(38.740, -9.1135));

        // The example guide, downloaded from its server and opened.
        TripDatabase db = TripDatabase.getInstance(context);
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", db);

        // In the geofence settings, as the guide screen's switch shows them, the user turns the
        // museums on and saves; with the location found, the settings start the worker.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GeofenceSettingsFragment settings = new GeofenceSettingsFragment();
        settings.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        settings.setArguments(new Bundle());
        settings.show(activity.getSupportFragmentManager(), GeofenceSettingsFragment.class.toString());
        View museums = null;
        for (int i = 0; i < 300 && museums == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = settings.requireView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            museums = row(root, "Museums");
            Thread.sleep(50);
        }
        museums.performClick();
        for (int i = 0; i < 300 && !SubjectItem.hasAgeGeofenceItems(db); i++) {
            Thread.sleep(50);
        }
        settings.requireView().findViewById(R.id.saveBtn).performClick();

        String work = BaseWorker.buildUniqueName(context, POIGeofenceLocationWorker.class, " ");
        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(work).get();
            info = infos.isEmpty() ? null : infos.get(0);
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

        // The traveller walks to some 560 m from the National Tile Museum.
        shadowOf(locationManager).simulateLocation(fix(38.7297, -9.1135));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300 && texts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
            Thread.sleep(50);
        }
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).startsWith("National Tile Museum at "));
    }

    private static View row(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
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
