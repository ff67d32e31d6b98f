/*
 * Checks how SyncDocumentWorker reconciles stored documents with trip roles. Trip 7 is linked as
 * main trip to role 2, and a voucher is uploaded to the running server and stored as linked to
 * that trip and role. Two more documents are stored: 57, linked to the trip without a role, and
 * 58, with no link. After the worker succeeds, the voucher's bytes must be in the graphics folder
 * as doc_<id>, the file doc_57 must be gone, and only the rows of 57 and the voucher remain.
 */
package com.velbevik.workers.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import server.Calls;
import server.Device;
import server.RunningServer;
@RunWith(RobolectricTestRunner.class)
public class SyncDocumentWorkerTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void downloadsTheRolesDocumentsAndRemovesTheOthers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);

        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP) VALUES (7)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (7, 1, 2)", new String[0]);
        // The trip's voucher, uploaded to the server by the agency; the sync stored it with the address the server gave.
        byte[] voucher = "%PDF-1.4 voucher of trip 7".getBytes(StandardCharsets.ISO_8859_1);
        // Calls.upload returns JSON text. The server's id becomes the document's ZIDMTRIP and its
        // url the ZURL_TMP, so the voucher's bytes can only come from the address the server
        // handed out.
        JSONObject uploaded = new JSONObject(Calls.upload("https://api.guideapp.example/v1/guides/7/documents", "Voucher", "voucher.pdf", voucher));
        String voucherId = String.valueOf(uploaded.getInt("id"));
        // All three documents share ZTYPE 1 and ZDOWNLOADSTATUS 1, so only their relation rows
        // differ, and those decide each outcome.
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZDOWNLOADSTATUS, ZURL_TMP) VALUES (?, 1, 1, ?)", new String[]{voucherId, uploaded.getString("url")});
        db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZDOCUMENTID, ZTRAVELID, ZTRIPROLEID) VALUES (?, 7, 2)", new String[]{voucherId});
        // Document 57 is the trip's but no role's; document 58 is held by nothing.
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZDOWNLOADSTATUS, ZURL_TMP) VALUES (57, 1, 1, '')", new String[0]);
        db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZDOCUMENTID, ZTRAVELID) VALUES (57, 7)", new String[0]);
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZDOWNLOADSTATUS, ZURL_TMP) VALUES (58, 1, 1, '')", new String[0]);
        // A file for document 57 is put on disk so the test can see the worker delete it.
        // createNewFile must return true, meaning no file of that name was left by an earlier run.
        File file = new File(StoragePaths.getInstance(context).graphicsDir() + "/doc_57");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());

        // Under the tag (1268939) that BaseWorker.cancelAll cancels it by.
        UUID id = BaseWorker.enqueueWork(1268939, true, null, SyncDocumentWorker.class, null,
                androidx.work.ExistingWorkPolicy.KEEP, context).getId();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, id).getState());
        assertArrayEquals(voucher, Files.readAllBytes(new File(StoragePaths.getInstance(context).graphicsDir() + "/doc_" + voucherId).toPath()));
        assertFalse(file.exists());
        // Ordering by the boolean ZIDMTRIP = 57 in DESC puts row 57 first, since 1 sorts above 0.
        // That fixes the read order: 57, then the voucher. The count of 2 shows row 58 was
        // removed.
        try (android.database.Cursor c = db.rawQuery2("SELECT ZIDMTRIP FROM ZDOCUMENT ORDER BY ZIDMTRIP = 57 DESC", null)) {
            assertEquals(2, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals(57, c.getInt(0));
            assertTrue(c.moveToNext());
            assertEquals(Integer.parseInt(voucherId), c.getInt(0));
        }
    }

    /**
     * Polls every 50 ms for up to 60 seconds, idling the main looper each time, and returns the
     * last WorkInfo read, finished or not.
     */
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
