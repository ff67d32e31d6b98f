package com.velbevik.view.journal;

import static com.velbevik.view.journal.GuideRalmeNiaMainActivityTest.await;
import static com.velbevik.view.journal.GuideRalmeNiaMainActivityTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.itinerary.suggested.FenvoLioActivityTest;
import com.velbevik.view.journal.main.JournalMainFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import app.concurrent.AppExecutors;
import app.dialogs3.AlertDialogFragment;
import app.dialogs3.PhotoPickerDialog;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.guides.JournalCheckTask;
import app.journal.fragment.JournalPicturesFragment;
import app.journal7.EditNoteFragment;
import app.journal8.JournalFragment;
import app.poi3.GuideQueries;
import journal.ui.EditNoteDialog;
import nortaria.SubjectDialog;
import progress.WaitingDialogFragment;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheJournalListInASecureWindow() {
        GuideRalmeNiaActivity activity = Robolectric.buildActivity(GuideRalmeNiaActivity.class).setup().get();

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        JournalViewFragment view = (JournalViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_view_fragment_ref);
        assertTrue(view.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST") instanceof app.journal8.JournalFragment);
        assertEquals(View.VISIBLE, view.editButtonText.getVisibility());
    }

    @Test
    public void afterTheFirstEntryTheAddButtonAddsNotesPicturesAndCheckInsThatTheJournalLists() throws Exception {
        Context context = GuideRalmeNiaMainActivityTest.signedInOnATrip();
        GuideRalmeNiaActivity journal = journalWithANote(context);
        JournalViewFragment screen = screenOf(journal);
        await(() -> entries(screen) == 1);

        for (String note : new String[]{"Pastel de nata in Belem", "Sunset at the miradouro"}) {
            int added = entries(screen) + 1;
            GuideRalmeNiaMainActivityTest.writeNote(note, screen);
            await(() -> entries(screen) == added);
        }
        File picture = new File(context.getCacheDir(), "IMG_2.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        for (int i = 0; i < 2; i++) {
            int added = entries(screen) + 1;
            pickPicture(journal, screen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            await(() -> entries(screen) == added);
        }
        // The import's waiting dialog has gone.
        assertNull(journal.getSupportFragmentManager().findFragmentByTag(WaitingDialogFragment.class.toString()));
        // A picker that the user leaves adds nothing.
        pickPicture(journal, screen, Activity.RESULT_CANCELED, null);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, entries(screen));
        assertEquals(5, GuideRalmeNiaMainActivityTest.count("SELECT count(*) FROM ZJOURNALENTRY", context));

        // A check-in at each of two museums of the guide: the journal screen that opens again lists each.
        journal = checkIn(journal, "National Coach Museum");
        JournalViewFragment reopened = screenOf(journal);
        await(() -> entries(reopened) == 6);
        JournalViewFragment again = screenOf(checkIn(journal, "National Tile Museum"));
        await(() -> entries(again) == 7);
    }

    @Test
    public void anEditedCheckInAndAnEditedNoteShowTheirNewTextOnTheJournalScreenRightAfterSave() throws Exception {
        JournalViewFragment screen = screenOf(checkIn(journalWithANote(GuideRalmeNiaMainActivityTest.signedInOnATrip()), "National Coach Museum"));
        RecyclerView rows = list(screen).recyclerView;
        await(() -> Screen.find(rows, "National Coach Museum") != null && Screen.find(rows, "Tram 28 to the castle") != null);

        edit(screen, "National Coach Museum", "Gilded coaches of the kings");
        await(() -> Screen.find(rows, "Gilded coaches of the kings") != null);
        edit(screen, "Tram 28 to the castle", "Tram 28 up to the castle");
        await(() -> Screen.find(rows, "Tram 28 up to the castle") != null);
    }

    /** The date picker of a note offers the trip's days only: a day before or after the trip cannot be picked. */
    @Test
    public void aNotesDateCanOnlyBeMovedToADayOfTheTrip() throws Exception {
        JournalViewFragment screen = screenOf(journalWithANote(GuideRalmeNiaMainActivityTest.signedInOnATrip()));
        await(() -> entries(screen) == 1);
        TextView date = openEditor(screen, "Tram 28 to the castle").findViewById(R.id.dateTV);
        String shown = date.getText().toString();
        date.performClick();
        // The trip runs from yesterday to three days on; a day of this month outside it.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate outside = today.getDayOfMonth() > 2 ? today.minusDays(2) : today.plusDays(4);
        View picker = Screen.waitFor(screen.requireActivity(), MaterialDatePicker.class).requireView();
        FenvoLioActivityTest.tapDay(picker, outside);
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, date.getText().toString());
    }

    @Test
    public void aCheckInAtTheUsersOwnPlaceKeepsItsPlaceNameAfterASyncAndAfterTheJournalIsReopened() throws Exception {
        Context context = GuideRalmeNiaMainActivityTest.signedInOnATrip();
        GuideRalmeNiaActivity journal = journalWithANote(context);
        // A place that the user added among the guide's museums (no guide id, a local id), as the add-a-place form stores it.
        TripDatabase.getInstance(context).execSQL("INSERT INTO ZPOI (ZIDLOCAL, ZNAME, ZSUBJECT, ZCITY, ZCATEGORY, ZLATITUDE, ZLONGITUDE) VALUES ('local_1', 'My Cafe', 42, 21, 5, 38.71, -9.14)", null);
        JournalViewFragment screen = screenOf(checkIn(journal, "My Cafe"));
        RecyclerView rows = list(screen).recyclerView;
        // The syncs that the entries started have ended; the check-in is not on the server yet.
        await(() -> Screen.find(rows, "My Cafe") != null && !BaseWorker.isRunning(context, false));

        // A saved edit starts the same sync as a pull to refresh (whose sync starts only when its spinner's animation
        // ends in a drawn frame, and Robolectric draws none); the list then shows what the server answered.
        edit(screen, "Tram 28 to the castle", "Tram 28 up to the castle");
        await(() -> synced(rows));
        assertNotNull(Screen.find(rows, "My Cafe"));
        RecyclerView reopened = list(screenOf(openJournal())).recyclerView;
        await(() -> reopened.getChildCount() == 2 && synced(reopened));
        assertNotNull(Screen.find(reopened, "My Cafe"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured by its glyphs, as a device does
    public void theCheckInsPictureViewerSharesThePictureEditsItsCaptionKeepsItAndDeletesIt() throws Exception {
        Context context = GuideRalmeNiaMainActivityTest.signedInOnATrip();
        GuideRalmeNiaActivity journal = checkIn(journalWithANote(context), "National Coach Museum");
        JournalViewFragment screen = screenOf(journal);
        await(() -> Screen.find(list(screen).recyclerView, "National Coach Museum") != null);
        // In the check-in's editor the user adds a picture from the album, then taps it.
        View editor = openEditor(screen, "National Coach Museum");
        editor.findViewById(R.id.addAPictureBtn).performClick();
        File file = new File(context.getCacheDir(), "IMG_3.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        // Taken an hour before, as its camera wrote.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, LocalDateTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")));
        exif.saveAttributes();
        DialogFragment picker = (DialogFragment) Screen.waitFor(journal, PhotoPickerDialog.class);
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 0, 0);
        receivePicked(journal, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        RecyclerView pictures = editor.findViewById(R.id.pictureRV);
        await(() -> layOut(pictures) == 2);
        // The editor lists its pictures by time: the photo before the place's picture.
        pictures.getChildAt(0).performClick();
        Fragment viewer = Screen.waitFor(journal, JournalPicturesFragment.class);
        String name = column("SELECT ZIMAGEFILENAME FROM ZJOURNALENTRY WHERE ZTYPE = 'picture'", context);
        TextView counter = viewer.requireView().findViewById(R.id.titleNumberOfPhotos);
        await(() -> "1/2".contentEquals(counter.getText()));
        View share = viewer.requireView().findViewById(R.id.shareIV);
        View caption = viewer.requireView().findViewById(R.id.editCaptionIV);
        View delete = viewer.requireView().findViewById(R.id.deleteIV);
        app.transport.PrivateFlightFragmentTest.assertButtons(share, "Share", caption, "Edit caption", delete, "Delete", counter, "1/2");

        share.performClick();
        Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(journal).getNextStartedActivity()) != null && Intent.ACTION_SEND.equals(sent[0].getAction()));
        assertTrue(((Uri) sent[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + name));

        caption.performClick();
        View captionEditor = awaitEditor(viewer.getChildFragmentManager(), EditNoteFragment.class);
        ((TextView) captionEditor.findViewById(R.id.noteET)).setText("Gilded coaches");
        captionEditor.findViewById(R.id.saveBtn).performClick();
        await(() -> "Gilded coaches".equals(column("SELECT ZTEXT FROM ZJOURNALENTRY WHERE ZTYPE = 'picture'", context)));
        // Opened again, the editor shows the caption, and Save with nothing typed keeps it.
        await(() -> Screen.find(viewer.getChildFragmentManager(), EditNoteFragment.class) == null);
        caption.performClick();
        View again = awaitEditor(viewer.getChildFragmentManager(), EditNoteFragment.class);
        assertEquals("Gilded coaches", ((TextView) again.findViewById(R.id.noteET)).getText().toString());
        again.findViewById(R.id.saveBtn).performClick();
        await(() -> Screen.find(viewer.getChildFragmentManager(), EditNoteFragment.class) == null);
        assertEquals("Gilded coaches", column("SELECT ZTEXT FROM ZJOURNALENTRY WHERE ZTYPE = 'picture'", context));

        delete.performClick();
        DialogFragment confirm = (DialogFragment) Screen.waitFor(journal, AlertDialogFragment.class);
        Button ok = ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        await(() -> "1".equals(column("SELECT zremoved FROM ZJOURNALENTRY WHERE ZTYPE = 'picture'", context)));
        assertFalse(new File(StoragePaths.getInstance(context).journalPicPathFor(name)).exists());
    }

    private static String column(String sql, Context context) {
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The Lisbon guide downloaded and selected (its subjects are what the user checks in at), and the journal's first
     * note written on its first screen; gives the journal screen that opens from then on.
     */
    private static GuideRalmeNiaActivity journalWithANote(Context context) throws Exception {
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        GuideRalmeNiaMainActivity main = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();
        GuideRalmeNiaMainActivityTest.writeNote("Tram 28 to the castle", (JournalMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref));
        awaitStarted(GuideRalmeNiaActivity.class, main);
        return openJournal();
    }

    /**
     * The user checks in from the journal screen's add button at the place of the guide's first subject that the
     * list shows by its name; gives the journal screen that opens again.
     */
    private static GuideRalmeNiaActivity checkIn(GuideRalmeNiaActivity journal, String place) throws Exception {
        JournalViewFragment screen = screenOf(journal);
        screen.getView().findViewById(R.id.fab).performClick();
        screen.getView().findViewById(R.id.fabCheckInLL).performClick();
        String tag = SubjectDialog.class.toString();
        await(() -> screen.getChildFragmentManager().findFragmentByTag(tag) != null
                && screen.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        RecyclerView subjects = screen.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerViewList);
        await(() -> layOut(subjects) > 0);
        subjects.getChildAt(0).performClick();
        GuideBrowserCheckInListActivity checkIn = Robolectric.buildActivity(GuideBrowserCheckInListActivity.class,
                awaitStarted(GuideBrowserCheckInListActivity.class, journal)).setup().get();
        RecyclerView places = checkIn.findViewById(R.id.recyclerViewList);
        await(() -> layOut(places) > 0 && Screen.find(places, place) != null);
        for (int i = 0; i < places.getChildCount(); i++) {
            if (Screen.find(places.getChildAt(i), place) != null) {
                places.getChildAt(i).performClick();
            }
        }
        // The editor shows the date once its entry has loaded.
        await(() -> findNoteDialog(checkIn) != null && findNoteDialog(checkIn).getView() != null
                && ((TextView) findNoteDialog(checkIn).getView().findViewById(R.id.dateTV)).length() > 0);
        findNoteDialog(checkIn).getView().findViewById(R.id.saveBtn).performClick();
        return Robolectric.buildActivity(GuideRalmeNiaActivity.class, awaitStarted(GuideRalmeNiaActivity.class, checkIn)).setup().get();
    }

    /** The journal check (as the More panel's back runs it) opens the journal screen. */
    private static GuideRalmeNiaActivity openJournal() throws Exception {
        Activity from = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        AppExecutors.runDual(new JournalCheckTask(from, 1));
        return Robolectric.buildActivity(GuideRalmeNiaActivity.class, awaitStarted(GuideRalmeNiaActivity.class, from)).setup().get();
    }

    private static JournalViewFragment screenOf(GuideRalmeNiaActivity journal) {
        return (JournalViewFragment) journal.getSupportFragmentManager().findFragmentById(R.id.journal_view_fragment_ref);
    }

    private static JournalFragment list(JournalViewFragment screen) {
        return (JournalFragment) screen.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST");
    }

    /**
     * The user taps the journal row that shows the text (clicked, as it may lie below the test's small screen); in the
     * editor that opens, once it shows the entry's date, writes the note and saves it.
     */
    private static void edit(JournalViewFragment screen, String row, String note) throws Exception {
        View editor = openEditor(screen, row);
        ((TextView) editor.findViewById(R.id.noteET)).setText(note);
        editor.findViewById(R.id.saveBtn).performClick();
    }

    /** The user taps the journal row that shows the text; gives the editor that opens, once it shows the entry's date. */
    private static View openEditor(JournalViewFragment screen, String row) throws Exception {
        RecyclerView rows = list(screen).recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screen.find(rows.getChildAt(i), row) != null) {
                rows.getChildAt(i).performClick();
            }
        }
        return awaitEditor(list(screen).getChildFragmentManager(), DialogFragment.class);
    }

    /** The editor of the type that opens in the manager, once it shows the entry's date. */
    private static View awaitEditor(FragmentManager manager, Class<?> type) throws Exception {
        View[] editor = new View[1];
        await(() -> {
            Fragment dialog = Screen.find(manager, type);
            editor[0] = dialog == null ? null : dialog.getView();
            return editor[0] != null && ((TextView) editor[0].findViewById(R.id.dateTV)).length() > 0;
        });
        return editor[0];
    }

    /** Whether every row shows its sync mark in the app's main colour, as an entry that the server holds. */
    private static boolean synced(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.iconSyncTV, R.id.iconSyncNotSharedTV}) {
                TextView mark = rows.getChildAt(i).findViewById(id);
                if (mark != null && mark.getVisibility() == View.VISIBLE && mark.getCurrentTextColor() != rows.getContext().getColor(R.color.mainColor)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The entries that the journal screen's list shows. */
    private static int entries(JournalViewFragment screen) {
        return list(screen).adapter == null ? -1 : list(screen).adapter.getItemCount();
    }

    /** The user opens the add button's "Import a picture"; the picker gives back its result. */
    private static void pickPicture(Activity journal, JournalViewFragment screen, int resultCode, Intent result) throws Exception {
        screen.getView().findViewById(R.id.fab).performClick();
        screen.getView().findViewById(R.id.fabFromAlbumTitleTV).performClick();
        receivePicked(journal, resultCode, result);
    }

    /** The picture picker that the app started gives back its result. */
    private static void receivePicked(Activity journal, int resultCode, Intent result) throws Exception {
        Intent[] picker = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(journal).getNextStartedActivityForResult();
            picker[0] = started == null ? null : started.intent;
            return picker[0] != null && Intent.ACTION_GET_CONTENT.equals(picker[0].getAction());
        });
        shadowOf(journal).receiveResult(picker[0], resultCode, result);
    }

    private static EditNoteDialog findNoteDialog(GuideBrowserCheckInListActivity checkIn) {
        for (androidx.fragment.app.Fragment fragment : checkIn.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag(EditNoteDialog.class.toString());
            if (dialog != null) {
                return (EditNoteDialog) dialog;
            }
        }
        return null;
    }

    /** Lays the list out as the screen would; gives its rows shown. */
    private static int layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }
}
