package com.velbevik.workers.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.poi3.UserProfile;
import app.util2.UserPreferences;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void duringATripSendsTheDeviceLocationAndStoresWhenItDid() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the app's default process: Android names it after the
        // package when the manifest names none, as here.
        context.getApplicationInfo().processName = context.getPackageName();
        // The DAO is one per process: a fresh one opens this run's database.
        app.guide.store.TripDatabase.getInstance(context).releaseDatabase();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.91);
        here.setLongitude(10.75);
        here.setAccuracy(12f);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Online: the location goes to the traveller's location call.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        UserProfile user = new UserProfile();
        user.sortOrder = 77;
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        UserPreferences.getInstance(context).saveUserData(user, context);
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase.getInstance(context).execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 3 * 86400L)});

        // The first link of the chain that ManagerLocationWorker queues.
        OneTimeWorkRequest request = BaseWorker.buildWorkRequest(1268934, false, LocationWorker.class, null);
        WorkManager.getInstance(context).beginUniqueWork(ManagerLocationWorker.class.getName() + "::1268934_1268942_1268941",
                ExistingWorkPolicy.KEEP, request).enqueue();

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
        assertTrue(foreground.contains(129));
        // The traveller's location call got the device's location.
        List<Object> sent = server.get().list("locations/" + UserPreferences.getShareId(context));
        assertEquals(1, sent.size());
        Map<?, ?> location = (Map<?, ?>) ((Map<?, ?>) sent.get(0)).get("location");
        assertEquals(59.91, ((Number) location.get("latitude")).doubleValue(), 1e-9);
        assertEquals(10.75, ((Number) location.get("longitude")).doubleValue(), 1e-9);
        // The time of the last send to the traveller's location call.
        long sentAt = UserPrefs.getInstance(context).getLong(-1L, "tehthrw131ert1");
        assertTrue(sentAt >= now && sentAt <= System.currentTimeMillis() / 1000L);
    }
}
