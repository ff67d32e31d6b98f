/*
 * Covers SyncJournalPictureWorker in two cases. In the first, a journal with one picture entry not
 * yet uploaded goes through the chain of journal sync, picture sync and journal sync. The server's
 * journal must then list the entry, its presigned_url must return the exact bytes written to the
 * picture file, and the local entry must hold the server id with ZISUPLOADED 1. In the second, the
 * first of two pending pictures is a directory instead of a file; the picture worker, run alone,
 * must still succeed and mark only the second entry uploaded. Both cases seed trip 88, its role
 * link, its dates and the journal module, and sign in with the device online.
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import server.Calls;
import server.Device;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class SyncJournalPictureWorkerTest {

    /**
     * As a JUnit rule, the server is set up around each test and is read back through
     * server.get().
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void thePictureIsUploadedBetweenTheTwoJournalSyncsAndTheServerServesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default process is named after the package, as on a device.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        // The main trip 88, under way, with the journal module, as the trip sync stores them.
        long now = Instant.now().getEpochSecond();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (ZNAME, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES ('Lisbon', 1, 0, ?, ?)",
                new String[]{"" + (now - 86400), "" + (now + 3 * 86400)});
        db.execSQL("INSERT INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZURL, ZISACTIVE) VALUES (9, 'Journal', 'mtrip://journal', 1)", new String[0]);
        // A picture the user added to the trip's journal in the app: its file, and its entry not uploaded yet.
        byte[] picture = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        // The file name IMG_1.jpg links this file to the entry's ZIMAGEFILENAME below;
        // journalPicPathFor turns the name into the path.
        Files.write(new File(StoragePaths.getInstance(context).journalPicPathFor("IMG_1.jpg")).toPath(), picture);
        // Journal and entry both start with ZIDSHARE -1 and ZISSYNC 0; after the chain, the
        // entry's ZIDSHARE must equal the id the server assigned.
        db.execSQL("INSERT INTO ZJOURNAL (ZIDLOCAL, ZIDSHARE, ZUSERID, ZNAME, ZISACTIVE, ZTRIPJOURNALPRIVACY, ZVOYAGEID, ZCREATEDAT, ZUPDATEDAT, ZISMAIN, ZISSYNC)"
                + " VALUES ('a_j_local_1', -1, 42, 'Lisbon days', 1, 2, 88, ?, ?, 1, 0)", new String[]{"" + now, "" + now});
        // ZDATE is bound as today's UTC date text (yyyy-MM-dd), while ZCREATEDAT, ZUPDATEDAT and
        // ZTIME hold epoch seconds as text.
        db.execSQL("INSERT INTO ZJOURNALENTRY (ZIDLOCAL, ZIDSHARE, ZJOURNALIDLOCAL, ZCREATEDAT, ZUPDATEDAT, ZDATE, ZTIME, ZIMAGEFILENAME, ZTYPE, ZISSYNC, ZISUPLOADED, ZCREATORID)"
                + " VALUES ('a_je_local_1', -1, 'a_j_local_1', ?, ?, ?, ?, 'IMG_1.jpg', 'picture', 0, 0, 42)",
                new String[]{"" + now, "" + now, LocalDate.now(ZoneOffset.UTC).toString(), "" + now});

        // The chain that ScheduleSyncTask queues: journal, pictures, journal.
        Data.Builder input = new Data.Builder().putBoolean("dl_pic", true);
        // The picture and last requests are kept in variables so their ids can be awaited.
        // WorkManager starts a chained request only after the one before it succeeds, so a success
        // of pictures also implies the first journal request succeeded.
        androidx.work.OneTimeWorkRequest pictures = BaseWorker.buildWorkRequest(20167, true, SyncJournalPictureWorker.class, input);
        androidx.work.OneTimeWorkRequest last = BaseWorker.buildWorkRequest(2016, true, SyncJournalWorker.class, input);
        // The chain is unique work with KEEP, under the name built from SyncJournalWorker and
        // "item_event". All three requests share the input with dl_pic set to true.
        WorkManager.getInstance(context).beginUniqueWork(BaseWorker.buildUniqueName(context, SyncJournalWorker.class, "item_event"),
                        androidx.work.ExistingWorkPolicy.KEEP, BaseWorker.buildWorkRequest(2016, true, SyncJournalWorker.class, input))
                .then(pictures)
                .then(last).enqueue();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, pictures.getId()).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, last.getId()).getState());

        // The journal on the server holds the picture entry, whose address serves the uploaded picture.
        Map<String, Object> journal = (Map<String, Object>) server.get().list("journals/42").get(0);
        Map<String, Object> entry = (Map<String, Object>) ((List<Object>) journal.get("journal_entries")).get(0);
        assertEquals("picture", entry.get("entry_type"));
        assertEquals("IMG_1.jpg", entry.get("image_file_name"));
        // Calls.get fetches the presigned address; equal bytes show the upload carried the file's
        // content and not just its name.
        assertArrayEquals(picture, Calls.get((String) entry.get("presigned_url")));
        // The app holds the entry as uploaded, under its server id.
        try (android.database.Cursor c = db.rawQuery2("SELECT ZIDSHARE, ZISUPLOADED FROM ZJOURNALENTRY WHERE ZIDLOCAL = 'a_je_local_1'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(((Number) entry.get("id")).intValue(), c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void aPictureThatCantBeReadLeavesTheNextOneToUploadAndTheWorkEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        long now = Instant.now().getEpochSecond();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (ZNAME, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES ('Lisbon', 1, 0, ?, ?)",
                new String[]{"" + (now - 86400), "" + (now + 3 * 86400)});
        db.execSQL("INSERT INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZURL, ZISACTIVE) VALUES (9, 'Journal', 'mtrip://journal', 1)", new String[0]);
        db.execSQL("INSERT INTO ZJOURNAL (ZIDLOCAL, ZIDSHARE, ZUSERID, ZNAME, ZISACTIVE, ZTRIPJOURNALPRIVACY, ZVOYAGEID, ZCREATEDAT, ZUPDATEDAT, ZISMAIN, ZISSYNC)"
                + " VALUES ('a_j_local_1', -1, 42, 'Lisbon days', 1, 2, 88, ?, ?, 1, 0)", new String[]{"" + now, "" + now});
        // Two pictures waiting for upload: the first one's file can't be read (here a folder of that name), the second is fine.
        new File(StoragePaths.getInstance(context).journalPicPathFor("IMG_1.jpg")).mkdirs();
        Files.write(new File(StoragePaths.getInstance(context).journalPicPathFor("IMG_2.jpg")).toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, (byte) 0xff, (byte) 0xd9});
        // Inserts entries a_je_local_1 and a_je_local_2 pointing at IMG_1.jpg and IMG_2.jpg, both
        // pending with ZISUPLOADED 0.
        for (String n : new String[]{"1", "2"}) {
            db.execSQL("INSERT INTO ZJOURNALENTRY (ZIDLOCAL, ZIDSHARE, ZJOURNALIDLOCAL, ZCREATEDAT, ZUPDATEDAT, ZDATE, ZTIME, ZIMAGEFILENAME, ZTYPE, ZISSYNC, ZISUPLOADED, ZCREATORID)"
                    + " VALUES ('a_je_local_" + n + "', -1, 'a_j_local_1', ?, ?, ?, ?, 'IMG_" + n + ".jpg', 'picture', 0, 0, 42)",
                    new String[]{"" + now, "" + now, LocalDate.now(ZoneOffset.UTC).toString(), "" + now});
        }

        // This time the picture worker runs alone, with empty input and no journal sync before or
        // after it.
        androidx.work.OneTimeWorkRequest pictures = BaseWorker.buildWorkRequest(20167, true, SyncJournalPictureWorker.class, new Data.Builder());
        WorkManager.getInstance(context).enqueue(pictures);
        // SUCCEEDED here means the unreadable picture did not fail the whole work.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(context, pictures.getId()).getState());
        // Exactly one row has ZISUPLOADED 1, and it is entry 2. Entry 1, whose path is a
        // directory, is not marked.
        try (android.database.Cursor c = db.rawQuery2("SELECT ZIDLOCAL FROM ZJOURNALENTRY WHERE ZISUPLOADED = 1", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a_je_local_2", c.getString(0));
            assertFalse(c.moveToNext());
        }
    }

    /**
     * Polls every 50 ms for up to 60 seconds, idling the main looper before each lookup, and
     * returns the last WorkInfo read even if unfinished.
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
