/*
 * Robolectric tests of the journal's main screen: the entry list, the selected guide's header
 * sized to a share of the screen height, the add button's four actions, a note that takes the
 * cached last location, and a picture import that is stored at its EXIF position, uploaded and
 * listed next to a note. Tests that need a trip first seed the database with signedInOnATrip and
 * only then build the activity. The static helpers are shared with JournalNoteDialogTest:
 * writeNote opens the dialog through openNoteDialog, and every wait goes through await, which runs
 * the main looper and sleeps so background threads can progress.
 */
package com.velbevik.view.journal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.journal.main.JournalMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.journal2.JournalNoteEditDialog;
import app.location.LocationCache;
import server.Calls;
import server.Device;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaMainActivityTest {

    /**
     * JUnit applies this rule around each test; uploadedEntry reads the user's journals from it to
     * see what the app uploaded.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheJournalEntryList() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist when get() returns.
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();

        // The guide's header loads on the executors' background thread, which runs its tasks in order;
        // its result is posted to the main thread.
        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        // Draining the main looper runs the posted header result before any view is read; without
        // it the assertions could see the state from before loading.
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment's fields are read from another package, so they must stay publicly visible
        // for this test to compile.
        JournalMainFragment fragment = (JournalMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref);
        assertEquals(View.VISIBLE, fragment.journalEntryContainer.getVisibility());
        assertEquals(View.GONE, fragment.noJournalEntryContainer.getVisibility());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        // assertSame checks that the RecyclerView holds that exact adapter instance, not just an
        // equal one.
        assertSame(fragment.adapter, list.getAdapter());
    }

    @Test
    public void sizesTheSelectedGuidesHeaderImage() throws Exception {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A guide row with ZISSELECTED = 1 is seeded before the activity is built, so a selected
        // guide exists when the header loads.
        db.execSQL("INSERT INTO ZGUIDE (ZIDMTRIP, ZNAME, ZSKU, ZISSELECTED) VALUES (7, 'Lisbon', 'lisbon', 1)", new String[0]);
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();

        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        View header = activity.findViewById(R.id.headerIV);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The expected height is 30 percent of the screen height, truncated by the int cast: a
        // height of 854 px gives 0.3 × 854 = 256.2, so 256.
        assertEquals((int) (0.3f * screenHeight), header.getLayoutParams().height);
    }

    @Test
    public void theAddButtonOffersFourActionsAndANoteTakesTheLastLocation() throws Exception {
        // The trip rows must exist before the activity is built, so the screen starts with a
        // signed-in user on a running trip.
        Context context = signedInOnATrip();
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();
        View screen = activity.findViewById(R.id.journal_main_fragment_ref);
        screen.findViewById(R.id.fab).performClick();
        for (int id : new int[]{R.id.fabTakePhotoLL, R.id.fabFromAlbumLL, R.id.fabWriteNoteLL, R.id.fabCheckInLL}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // openNoteDialog taps the add button again, so a tap on the shadow view comes first.
        screen.findViewById(R.id.shadowView).performClick();
        // A fix that the device gave a moment ago, on another screen.
        Location here = new Location("gps");
        here.setLatitude(38.7139);
        here.setLongitude(-9.1334);
        here.setTime(System.currentTimeMillis());
        // The location goes straight into the cache instance's field, so no location provider is
        // involved; the saved note must carry exactly these coordinates.
        LocationCache.instance.lastLocation = here;

        // An empty note is refused, then a written one is added.
        JournalMainFragment fragment = (JournalMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref);
        // A text of one space counts as empty: after the save tap no dialog is left under its tag,
        // and the table still has zero rows.
        writeNote(" ", fragment);
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(JournalNoteEditDialog.class.toString()));
        // count(*) always returns one row, so count gives 0 here and never its -1 fallback.
        assertEquals(0, count("SELECT count(*) FROM ZJOURNALENTRY", context));
        writeNote("Tram 28 to the castle", fragment);
        // Saving a note makes the app start GuideRalmeNiaActivity; the test waits for that before
        // it reads the table.
        awaitStarted(GuideRalmeNiaActivity.class, activity);
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2("SELECT ZTEXT, ZLATITUDE, ZLONGITUDE FROM ZJOURNALENTRY WHERE ZTYPE = 'note'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Tram 28 to the castle", c.getString(0));
            assertEquals(38.7139, c.getDouble(1), 1e-6);
            assertEquals(-9.1334, c.getDouble(2), 1e-6);
        }
    }

    @Test
    public void anImportedPictureIsStoredAtItsPositionAndUploadedAndTheJournalScreenListsItWithANote() throws Exception {
        Context context = signedInOnATrip();
        // importPicture saves the GPS tags before it reads the file back, so the returned bytes
        // include them, and the stored copy must match them byte for byte.
        byte[] picture = importPicture(context);

        try (Cursor c = TripDatabase.getInstance(context).rawQuery2("SELECT ZIMAGEFILENAME, ZLATITUDE, ZLONGITUDE FROM ZJOURNALENTRY WHERE ZTYPE = 'picture'", null)) {
            assertTrue(c.moveToFirst());
            assertArrayEquals(picture, Files.readAllBytes(new File(StoragePaths.getInstance(context).journalPicPathFor(c.getString(0))).toPath()));
            // The wider 1e-3 tolerance allows for the conversion from EXIF degrees, minutes and
            // seconds: 38 + 42/60 + 50.04/3600 = 38.7139, and 9 + 8/60 + 0.24/3600 ≈ 9.1334, made
            // negative by the W reference.
            assertEquals(38.7139, c.getDouble(1), 1e-3);
            assertEquals(-9.1334, c.getDouble(2), 1e-3);
        }
        // The journal sync that the import queued sends the picture, whose address serves its bytes.
        await(() -> uploadedEntry(server) != null);
        // The wait only proves the entry exists, so it is fetched again to read its fields.
        Map<String, Object> entry = uploadedEntry(server);
        assertEquals("picture", entry.get("entry_type"));
        assertArrayEquals(picture, Calls.get((String) entry.get("presigned_url")));

        // A note beside it: the journal screen lists both, newest first. (Its map, which counts them, is the
        // platform map only with the trip's settings, which come sealed, and the offline map needs its SDK's key:
        // both keys stay hidden here, so the map is not opened.)
        GuideRalmeNiaMainActivity main = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();
        writeNote("Tram 28 to the castle", (JournalMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref));
        awaitStarted(GuideRalmeNiaActivity.class, main);
        // Robolectric only records started activities and never launches them, so the journal
        // activity is built here on its own.
        GuideRalmeNiaActivity journal = Robolectric.buildActivity(GuideRalmeNiaActivity.class).setup().get();
        JournalViewFragment view = (JournalViewFragment) journal.getSupportFragmentManager().findFragmentById(R.id.journal_view_fragment_ref);
        // If the fragment under that tag is missing, this throws NullPointerException; if it has
        // another type, ClassCastException.
        RecyclerView rows = ((app.journal8.JournalFragment) view.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST")).recyclerView;
        // Waiting for two laid-out children ensures both adapter rows are bound before they are
        // read by position.
        await(() -> rows.getChildCount() == 2);
        // Row 0 is the later note and row 1 the earlier picture, which matches newest first.
        assertEquals("Tram 28 to the castle", ((TextView) rows.getChildAt(0).findViewById(R.id.noteTV)).getText().toString());
        assertTrue(rows.getChildAt(1).findViewById(R.id.picture_if) instanceof ImageViewWithCallBack);
    }

    /** A signed-in traveller (share id 42) on the main trip 88, under way, as the login and the trip sync store them. */
    static Context signedInOnATrip() {
        Context context = RuntimeEnvironment.getApplication();
        // The application's process name is set to its package name before anything else here.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.online(context);
        Device.signIn(context);
        // Trip dates are stored as strings of epoch seconds.
        long now = Instant.now().getEpochSecond();
        TripDatabase db = TripDatabase.getInstance(context);
        // OR REPLACE overwrites a row with a conflicting key instead of failing, as the plain
        // INSERTs below would.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // The trip began 86 400 s (one day) before now and ends 259 200 s (three days) after it,
        // so now falls inside its dates.
        db.execSQL("INSERT INTO ZTRIP (ZNAME, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES ('Lisbon', 1, 0, ?, ?)",
                new String[]{"" + (now - 86400), "" + (now + 3 * 86400)});
        db.execSQL("INSERT INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZURL, ZISACTIVE) VALUES (9, 'Journal', 'mtrip://journal', 1)", new String[0]);
        return context;
    }

    /** The user imports a picture taken at 38.7139, -9.1334 through the add button; returns its bytes. */
    private static byte[] importPicture(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "IMG_1.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xda, 0, 2, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        // The position is written as EXIF GPS rationals (degrees, minutes, seconds), with N and W
        // references for the signs.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "38/1,42/1,5004/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "9/1,8/1,24/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        // saveAttributes rewrites the file on disk, so the bytes read later include the GPS tags.
        exif.saveAttributes();
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();
        View screen = activity.findViewById(R.id.journal_main_fragment_ref);
        screen.findViewById(R.id.fab).performClick();
        screen.findViewById(R.id.fabFromAlbumLL).performClick();
        // The album action starts its picker for a result, possibly after background work, so the
        // test waits for the recorded request.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's answer is delivered as if the user had chosen this file: RESULT_OK with the
        // file's Uri as data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        awaitStarted(GuideRalmeNiaActivity.class, activity);
        return Files.readAllBytes(file.toPath());
    }

    /** The note dialog that the screen's add button's "Write a note" opens, once its entry is loaded. */
    static View openNoteDialog(androidx.fragment.app.Fragment fragment) throws Exception {
        fragment.getView().findViewById(R.id.fab).performClick();
        // The dialog is opened by tapping the title text of the write-note action.
        fragment.getView().findViewById(R.id.fabWriteNoteTitleTV).performClick();
        String tag = JournalNoteEditDialog.class.toString();
        // The wait needs both the dialog under its tag and a loaded journalEntry; the tag is the
        // class's toString(), the text "class " followed by its full name.
        await(() -> fragment.getChildFragmentManager().findFragmentByTag(tag) instanceof JournalNoteEditDialog
                && ((JournalNoteEditDialog) fragment.getChildFragmentManager().findFragmentByTag(tag)).journalEntry != null);
        return fragment.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The user writes a note from the screen's add button's "Write a note" and saves it. */
    static void writeNote(String text, androidx.fragment.app.Fragment fragment) throws Exception {
        View dialog = openNoteDialog(fragment);
        ((TextView) dialog.findViewById(R.id.noteET)).setText(text);
        dialog.findViewById(R.id.saveBtn).performClick();
        // Draining the main looper runs the work posted by the save tap before the caller checks
        // its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity of the given class; gives its intent. */
    static Intent awaitStarted(Class<?> activityClass, Activity from) throws Exception {
        // A one-element array carries the matched intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are consumed and dropped while waiting.
            Intent next = shadowOf(from).getNextStartedActivity();
            started[0] = next;
            return next != null && next.getComponent() != null && activityClass.getName().equals(next.getComponent().getClassName());
        });
        return started[0];
    }

    /** The first entry of the user's journals on the server whose picture was uploaded, or null. */
    private static Map<String, Object> uploadedEntry(RunningServer server) {
        // 42 is the traveller's share id from signedInOnATrip; a journal without journal_entries
        // counts as empty.
        for (Object journal : server.get().list("journals/42")) {
            for (Object entry : (List<Object>) ((Map<String, Object>) journal).getOrDefault("journal_entries", List.of())) {
                if (((Map<String, Object>) entry).get("presigned_url") != null) {
                    return (Map<String, Object>) entry;
                }
            }
        }
        return null;
    }

    static int count(String sql, Context context) {
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2(sql, null)) {
            // A query that returns no row gives -1, so it cannot be mistaken for a count of 0.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Runs the main looper, with the app's background work going on, until the condition holds (30 s at most). */
    static void await(BooleanSupplier condition) throws Exception {
        // Each round checks the condition, fails with an AssertionError once 30 000 ms have
        // passed, drains the main looper, then sleeps 50 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
