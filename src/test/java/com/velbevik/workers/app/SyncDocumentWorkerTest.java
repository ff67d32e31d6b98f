package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.UUID;

import app.poi3.UserProfile;
import app.util2.UserPreferences;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
@RunWith(RobolectricTestRunner.class)
public class SyncDocumentWorkerTest {

    @Test
    public void removesTheFilesAndRowsOfDocumentsThatNoRoleHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        online(context);
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        user.sortOrder = 42;
        UserPreferences.getInstance(context).saveUserData(user, context);

        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP) VALUES (7)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (7, 1, 2)", new String[0]);
        // Document 57 is the trip's but no role's; document 58 is held by nothing.
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZDOWNLOADSTATUS, ZURL_TMP) VALUES (57, 1, 1, '')", new String[0]);
        db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZDOCUMENTID, ZTRAVELID) VALUES (57, 7)", new String[0]);
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZDOWNLOADSTATUS, ZURL_TMP) VALUES (58, 1, 1, '')", new String[0]);
        File file = new File(StoragePaths.getInstance(context).graphicsDir() + "/doc_57");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());

        // Under the tag (1268939) that BaseWorker.cancelAll cancels it by.
        UUID id = BaseWorker.enqueueWork(1268939, true, null, SyncDocumentWorker.class, null,
                androidx.work.ExistingWorkPolicy.KEEP, context).getId();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, id).getState());
        assertFalse(file.exists());
        try (android.database.Cursor c = db.rawQuery2("SELECT ZIDMTRIP FROM ZDOCUMENT ORDER BY ZIDMTRIP", null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals(57, c.getInt(0));
        }
    }

    /** The device is online, as WorkManager checks it for work that needs the network. */
    private static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }

    private static WorkInfo awaitFinished(Context context, UUID id) throws Exception {
        WorkInfo info = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) {
                break;
            }
        }
        return info;
    }
}
