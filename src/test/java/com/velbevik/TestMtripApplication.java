package com.velbevik;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.concurrent.AppExecutors;
import app.config.defaults.AppConfig;
import app.guide.store.DbMigration;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.locale.UserPrefs;
import app.location.LocationCache;
import app.poi3.Trip;
import app.util2.AppSettings;
import app.util2.DeviceInfo;
import app.util2.UserPreferences;
import concurrent.DefaultExecutor;
import concurrent.SharedExecutor;
import server.StandInServer;

/**
 * Robolectric uses this in place of MtripApplication (its name is Test + the manifest's), once
 * for each test. Android creates the manifest's content providers before Application.onCreate;
 * Robolectric creates them only when first asked for, so this creates the startup provider (which
 * initializes WorkManager) first, in the same order.
 *
 * Robolectric keeps static fields from one test to the next while each test gets a new
 * application and new folders, so the app's singletons that hold the application, its database or
 * its folders, and WorkManager's and the startup library's, start afresh here as they do in a new process.
 */
public class TestMtripApplication extends MtripApplication {
    @Override
    public void onCreate() {
        // The JVM keeps the trust store that it first reads: the stand-in server's certificate is
        // made before any HTTPS call of the first test.
        try {
            StandInServer.certificate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Android names the default process after the package when the manifest names none;
        // WorkManager runs work only there.
        getApplicationInfo().processName = getPackageName();
        // Tasks that an earlier test's screens left on the executors would post into this test.
        stopExecutors(AppExecutors.instance);
        AppExecutors.instance = null;
        stopExecutors(DefaultExecutor.instance);
        DefaultExecutor.instance = null;
        stopExecutors(SharedExecutor.instance);
        SharedExecutor.instance = null;
        if (TripDatabase.instance != null) {
            TripDatabase.instance.releaseDatabase();
        }
        TripDatabase.instance = null;
        DbMigration.instance = null;
        GuideDataStore.instance = null;
        StoragePaths.instance = null;
        UserPreferences.instance = null;
        AppSettings.instance = null;
        AppSettings.enabledFlag = null;
        UserPrefs.instance = null;
        DeviceInfo.instance = null;
        AppConfig.current = null;
        LocationCache.instance.lastLocation = null;
        // Glide's singleton, whose caches would show an earlier test's pictures.
        com.bumptech.glide.Glide.tearDown();
        // What those executors and Glide's finished after the looper's reset for this test, and
        // posted to the main thread, is dropped, as a new process would never get it.
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
                android.os.Looper.getMainLooper().getQueue())).reset();
        // The main trip read from an earlier test's database.
        Trip.clearCache();
        WorkManagerImpl.setDelegate(null);
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(AppInitializer.class, "sInstance");
        // FileProvider keeps each authority's roots, which lie in each test's own directories.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Play services reads the manifest's gms version once per process and keeps it; it is read
        // here, from this live application, before an earlier test's late work can read a 0.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.globus.cosmos.guides.androidx-startup");
        super.onCreate();
    }

    /**
     * Robolectric ends each test with this, before it clears the main looper: the app's executors
     * stop here too, so that their late tasks post nothing into the next test's start.
     */
    @Override
    public void onTerminate() {
        stopExecutors(AppExecutors.instance);
        stopExecutors(DefaultExecutor.instance);
        stopExecutors(SharedExecutor.instance);
        super.onTerminate();
    }

    private static void stopExecutors(Object owner) {
        if (owner == null) {
            return;
        }
        try {
            for (Field field : owner.getClass().getDeclaredFields()) {
                if (ExecutorService.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    ExecutorService executor = (ExecutorService) field.get(owner);
                    executor.shutdownNow();
                    executor.awaitTermination(5, TimeUnit.SECONDS);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
