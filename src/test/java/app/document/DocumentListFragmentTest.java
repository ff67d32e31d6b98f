/*
 * Robolectric tests of the trip's document list and document screen against a server run by the
 * RunningServer rule. Each test first opens the signed-in user's trip 88 with openTrip, then seeds
 * documents with uploadDocuments (uploaded to the server and written to TripDatabase as the trip
 * sync would), then drives taps on the list or the document screen. Progress is checked by await,
 * which polls a condition while draining the main looper, and by the server's stored documents and
 * request log. The database outlives single tests, so the helpers clear or replace the rows they
 * own before writing.
 */
package app.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.guide.store.TripDatabase;
import server.Calls;
import server.Device;
import server.RunningServer;
import server.Screen;
import server.StandInServer;
import app.documents.DocumentEntry;
import app.pdf.PdfPagerFragment;
import pdf.PdfViewer;
import talbevo.ImagePreviewFragment;
import talbevo.NoRendererFragment;

/**
 * Robolectric runs the activities, fragments and main looper inside the JVM, so taps and started
 * intents are observed directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentListFragmentTest {

    /**
     * The server the app talks to; server.get() is read for the documents stored under
     * documents/88 and for its log of requests.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    /**
     * Deletes the first row's document from edit mode and expects the server to keep only one of
     * the two seeded documents and to have logged a DELETE for trip 88.
     */
    @Test
    public void theRowsDeleteButtonDeletesTheDocumentOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openTrip(context);
        uploadDocuments(context);

        // The trip menu's documents link opens the list; its edit button shows the delete buttons.
        DocumentListFragment list = openDocuments(activity);
        // Edit mode shows per-row delete buttons, but they exist only once the list has loaded and
        // laid out, hence the polling below.
        list.editButton.performClick();
        RecyclerView rows = findList(list.getView());
        View delete = null;
        // Polls up to 200 times at 50 ms (about 10 s) for row 0's delete button to exist and be
        // visible; RecyclerView binds rows only during layout, so each pass measures and lays it
        // out at 480x800. If none appears, delete stays null and performClick throws, failing the
        // test.
        for (int i = 0; i < 200 && (delete == null || delete.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            // Drains the main looper so work the app posted since the last pass runs before the
            // next check.
            shadowOf(Looper.getMainLooper()).idle();
            // The list's dialog is laid out as the screen would lay it out.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            // Null until the adapter has bound position 0.
            RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
            delete = first == null ? null : first.itemView.findViewById(R.id.waitingDeleteBtn);
        }
        delete.performClick();
        // Up to 300 polls (about 15 s) for the two documents to drop to one; a timeout is then
        // reported by the assertion below.
        for (int i = 0; i < 300 && server.get().list("documents/88").size() > 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored list and the request log must both show the delete; the prefix matches any
        // document id under trip 88.
        assertEquals(1, server.get().list("documents/88").size());
        assertTrue(server.get().requests.stream().anyMatch(r -> r.startsWith("DELETE api.guideapp.example/v1/guides/88/documents/")));
    }

    /**
     * A delete that fails while the server is down must leave the button tappable, so a second tap
     * succeeds once the server is started again.
     */
    @Test
    public void aDeleteThatFailedCanBeTappedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openTrip(context);
        uploadDocuments(context);
        DocumentListFragment list = openDocuments(activity);
        list.editButton.performClick();
        RecyclerView rows = findList(list.getView());
        // One-element arrays let the await lambdas write their results, since captured locals must
        // be effectively final.
        WaitingButton[] delete = new WaitingButton[1];
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
            delete[0] = first == null ? null : first.itemView.findViewById(R.id.waitingDeleteBtn);
            return delete[0] != null && delete[0].getVisibility() == View.VISIBLE;
        });
        // The server cannot be reached for the first tap: the delete fails.
        StandInServer.stop();
        // The tap while the server is stopped; the wait below returns once the button no longer
        // reports itself running.
        delete[0].performClick();
        await(() -> !delete[0].running);
        // Once it is back, the user taps delete again and the document is deleted.
        StandInServer back = StandInServer.start();
        // The second tap must reach the restarted server, so the log checked is that of the
        // instance start returned.
        delete[0].performClick();
        await(() -> back.requests.stream().anyMatch(r -> r.startsWith("DELETE api.guideapp.example/v1/guides/88/documents/")));
    }

    /**
     * Imports two picked PDFs through the list's add button and expects exactly two stored
     * documents and two POSTs for trip 88.
     */
    @Test
    public void eachDocumentUploadedFromTheTripMenusListReachesItsVoyage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openTrip(context);
        Device.online(context);
        DocumentListFragment list = openDocuments(activity);
        for (String name : new String[]{"Voucher.pdf", "Tickets.pdf"}) {
            // The user picks a document of the device through the add button's "Import a document" and names it.
            File file = new File(context.getCacheDir(), "picked-" + name);
            // A PDF header followed by the name makes each file's bytes differ; ISO-8859-1 writes
            // one byte per character.
            Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes(StandardCharsets.ISO_8859_1));
            // importDocument returns only after the server holds one more document, so the second
            // import starts after the first is stored.
            importDocument(activity, list, file, name);
        }
        // Two stored and two POSTs show no import was lost or sent twice.
        assertEquals(2, server.get().list("documents/88").size());
        assertEquals(2, server.get().requests.stream().filter(r -> r.startsWith("POST api.guideapp.example/v1/guides/88/documents")).count());
    }

    /**
     * Tapping row 1 must open the document screen at page 1 showing the row's document, and its
     * Share must send that document's bytes.
     */
    @Test
    public void aTapOnTheSecondDocumentRowShowsTheSecondDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openTrip(context);
        uploadDocuments(context);
        RecyclerView rows = findList(openDocuments(activity).getView());
        View[] second = new View[1];
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            // Position 1 is the second of the two seeded documents.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
            second[0] = row == null ? null : row.itemView;
            return second[0] != null;
        });
        second[0].performClick();
        Intent[] started = new Intent[1];
        // Robolectric records started activities instead of launching them, so the test builds the
        // document screen itself from the recorded intent.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        TalbeVoActivity documents = Robolectric.buildActivity(TalbeVoActivity.class, started[0]).setup().get();
        // The pager fills asynchronously; its page index is checked only once both documents are
        // in.
        await(() -> documents.pagerAdapter.getItemCount() == 2);
        assertEquals(1, documents.viewPager.getCurrentItem());
        String title = documents.pagerAdapter.getItem(1).title;
        // The row's shown texts must include page 1's title, tying the opened page to the tapped
        // row.
        assertTrue(Screen.texts(second[0]).contains(title));
        // Its Share sends that document, the file that the row's tap fetched.
        documents.findViewById(R.id.waitingShareBtn).performClick();
        await(() -> (started[0] = shadowOf(documents).getNextStartedActivity()) != null);
        // The shared stream must read back as the seeded content, rebuilt from the title exactly
        // as uploadDocuments builds it from the name.
        assertEquals("%PDF-1.4 " + title, read(context, started[0].getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /**
     * For a .doc page, which the app shows as NoRendererFragment, Share sends the fetched file and
     * the open button hands it to an installed viewer of application/msword.
     */
    @Test
    public void theDocumentScreensOpenAndShareFetchTheDocumentForTheInstalledApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the sign-in and trip rows are needed here; the returned activity is not used.
        openTrip(context);
        uploadDocuments(context, "Voucher.doc", "Tickets.doc");
        // An app of the device that views Word files, which the app does not show itself.
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.ViewActivity");
        // A filter for ACTION_VIEW of Word files, registered with the shadow package manager for a
        // fake reader activity, so such an intent resolves.
        IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
        views.addDataType("application/msword");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(reader, views);
        // The document screen at the first document, as the list's row opens it; its file is not on the device yet.
        Intent intent = new Intent(context, TalbeVoActivity.class).putExtra("facebook-session", 0).putExtra("IS_MODE_VISIT", -1);
        // The facebook-session extra is the starting page: 0 here for the first document, 1 in
        // openPdfPageByItsTab for the second.
        TalbeVoActivity documents = Robolectric.buildActivity(TalbeVoActivity.class, intent).setup().get();
        await(() -> documents.pagerAdapter.getItemCount() == 2);
        // The cast fails the test if the shown page is not a NoRendererFragment.
        NoRendererFragment page = (NoRendererFragment) Screen.waitFor(documents, NoRendererFragment.class);
        String content = "%PDF-1.4 " + page.documentInfo.title;

        documents.findViewById(R.id.waitingShareBtn).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(documents).getNextStartedActivity()) != null);
        // Share is a plain ACTION_SEND whose stream must hold the fetched file's bytes.
        assertEquals(Intent.ACTION_SEND, started[0].getAction());
        assertEquals(content, read(context, started[0].getParcelableExtra(Intent.EXTRA_STREAM)));

        // The open button must send ACTION_VIEW with the Word MIME type, matching the filter
        // registered above.
        page.requireView().findViewById(R.id.openWSAwaitingValidationBtn).performClick();
        await(() -> (started[0] = shadowOf(documents).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/msword", started[0].getType());
        // The data URI is read through the content resolver, as the receiving app would read it.
        assertEquals(content, read(context, started[0].getData()));
    }

    /**
     * A PDF first page shows PdfPagerFragment with its title; after moving to page 1, the PNG is
     * decoded into ImagePreviewFragment's image view.
     */
    @Test
    public void theDocumentScreenShowsAnImagesPictureAndAPdfOnThePdfPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        openTrip(context);
        // The .png name makes uploadDocuments send real picture bytes that can be decoded.
        uploadDocuments(context, "Voucher.pdf", "Map.png");
        // The document screen as the list's row opens it, at the first document.
        Intent intent = new Intent(context, TalbeVoActivity.class).putExtra("facebook-session", 0).putExtra("IS_MODE_VISIT", -1);
        TalbeVoActivity documents = Robolectric.buildActivity(TalbeVoActivity.class, intent).setup().get();
        await(() -> documents.pagerAdapter.getItemCount() == 2);
        // Titles are the file names without extension, as uploadDocuments stores them.
        assertEquals("Voucher", ((PdfPagerFragment) Screen.waitFor(documents, PdfPagerFragment.class)).pdfArgs.title);
        documents.viewPager.setCurrentItem(1);
        ImagePreviewFragment picture = (ImagePreviewFragment) Screen.waitFor(documents, ImagePreviewFragment.class);
        // The drawable appears only after the picture is fetched and decoded, so it is awaited.
        await(() -> picture.imageView.getDrawable() != null);
        assertEquals("Map", picture.documentInfo.title);
    }

    /**
     * The PDF page downloads its file from the document URL; its Retry must fetch it a second time
     * and write the same content again.
     */
    @Test
    public void thePdfPageFetchesItsFileAndItsRetryFetchesItAgain() throws Exception {
        PdfPagerFragment page = openPdfPageByItsTab();
        // PdfViewer.getDocumentPath gives the local path the page downloads to.
        File file = new File(PdfViewer.getDocumentPath(page.pdfArgs));
        Uri url = Uri.parse(page.pdfArgs.url);
        // The log holds method, host and path without scheme, e.g. "GET
        // api.guideapp.example/v1/guides/88/documents/...".
        String fetch = "GET " + url.getHost() + url.getPath();
        // read returns empty while the file is missing, so this waits for both the request and the
        // completed write.
        await(() -> server.get().requests.contains(fetch) && read(file).equals("%PDF-1.4 Voucher"));
        // Retry deletes the file and loads it again, fetched anew.
        page.requireView().findViewById(R.id.reDownload).performClick();
        // Two identical GETs show the second content came from the server again, not from the file
        // kept before.
        await(() -> server.get().requests.stream().filter(fetch::equals).count() == 2 && read(file).equals("%PDF-1.4 Voucher"));
    }

    /**
     * The PDF page's open-link button must start ACTION_VIEW carrying the document's URL as data.
     */
    @Test
    public void thePdfPagesOpenLinkStartsTheViewer() throws Exception {
        PdfPagerFragment page = openPdfPageByItsTab();
        page.requireView().findViewById(R.id.waitingOpenLinkBtn).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(page.requireActivity()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(page.pdfArgs.url, started[0].getDataString());
    }

    /**
     * Importing Voucher.pdf without renaming must store it as "Voucher" with a URL that
     * DocumentEntry classifies as a PDF.
     */
    @Test
    public void aPdfImportedFromTheListUnderTheNameTheAppGivesKeepsItsKindOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openTrip(context);
        Device.online(context);
        // The dialog fills in a name from the picked file; the assertion expects it without the
        // .pdf extension.
        File file = new File(context.getFilesDir(), "Voucher.pdf");
        Files.write(file.toPath(), "%PDF-1.4 Voucher".getBytes(StandardCharsets.ISO_8859_1));
        importDocument(activity, openDocuments(activity), file, null);
        Map<?, ?> document = (Map<?, ?>) server.get().list("documents/88").get(0);
        assertEquals("Voucher", document.get("name"));
        // Its address ends in .pdf: its row opens it in the documents screen.
        assertEquals(DocumentEntry.TYPE_PDF, DocumentEntry.typeOf((String) document.get("url")));
    }

    /** The user imports the file through the list's add button ("Import a document"), names it (null: keeps the name the app fills in) and creates it. */
    private void importDocument(TripEntryActivity activity, DocumentListFragment list, File file, String name) throws Exception {
        // The add button opens its menu; fabImportDocLL is the import entry that starts the file
        // picker.
        list.getView().findViewById(R.id.fab).performClick();
        list.getView().findViewById(R.id.fabImportDocLL).performClick();
        Intent[] picker = new Intent[1];
        // Takes started-for-result intents until one is ACTION_OPEN_DOCUMENT; any other intent
        // taken on the way is skipped.
        await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            picker[0] = started == null ? null : started.intent;
            return picker[0] != null && "android.intent.action.OPEN_DOCUMENT".equals(picker[0].getAction());
        });
        shadowOf(activity).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String tag = DocumentCreateDialog.class.getName();
        // The create dialog is a child fragment of the list tagged with its class name; it is
        // awaited until its view exists.
        await(() -> list.getChildFragmentManager().findFragmentByTag(tag) != null && list.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        View dialog = list.getChildFragmentManager().findFragmentByTag(tag).getView();
        EditText field = ((EditTextFrameLayout) dialog.findViewById(R.id.fileNameTV)).getEditText();
        // Waits for the app's suggested name, so a given name replaces it rather than being
        // written before it arrives.
        await(() -> field.length() > 0);
        if (name != null) {
            field.setText(name);
        }
        // The count before create lets the wait below see this upload add a document.
        int sent = server.get().list("documents/88").size();
        dialog.findViewById(R.id.createWaitingBtn).performClick();
        // Done once the server holds more documents and the dialog has been removed.
        await(() -> server.get().list("documents/88").size() > sent && list.getChildFragmentManager().findFragmentByTag(tag) == null);
    }

    /**
     * Documents that the user uploaded to the main trip 88 (Voucher.pdf and Tickets.pdf unless files are named), as the trip
     * sync stores them (the trip's only ones); a .png one is a picture.
     */
    private static void uploadDocuments(Context context, String... files) throws Exception {
        TripDatabase db = TripDatabase.getInstance(context);
        // The database stays open across the tests of one run.
        db.execSQL("DELETE FROM ZDOCUMENT", new String[0]);
        // Both document tables are emptied so the list shows only the documents seeded here.
        db.execSQL("DELETE FROM ZDOCUMENTRELATION", new String[0]);
        // With no names given, the default pair Voucher.pdf and Tickets.pdf is seeded.
        for (String file : files.length > 0 ? files : new String[]{"Voucher.pdf", "Tickets.pdf"}) {
            // Drops the extension: "Map.png" gives "Map". A name without a dot makes lastIndexOf
            // return -1 and substring throw.
            String name = file.substring(0, file.lastIndexOf('.'));
            // A .png sends a real picture from the server data folder so it decodes; anything else
            // sends text such as "%PDF-1.4 Voucher".
            byte[] content = file.endsWith(".png") ? Files.readAllBytes(new File("stubs/server/data/pictures/lisbon/tile_museum.png").toPath())
                    : ("%PDF-1.4 " + name).getBytes(StandardCharsets.ISO_8859_1);
            // The server's JSON reply gives the new document's id and url, used for the rows
            // below.
            JSONObject uploaded = new JSONObject(Calls.upload("https://api.guideapp.example/v1/guides/88/documents", name, file, content));
            String id = String.valueOf(uploaded.getInt("id"));
            // The server id goes into ZIDMTRIP and its url into ZURL_TMP; the other columns take
            // fixed values.
            db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZFILE_NAME, ZCREATORID, ZURL_TMP) VALUES (?, 1, ?, 42, ?)", new String[]{id, name, uploaded.getString("url")});
            // Links the document to trip 88 with role id 2, the same role openTrip gives the user
            // on that trip.
            db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZDOCUMENTID, ZTRAVELID, ZTRIPROLEID, ZMODELTYPE) VALUES (?, 88, 2, 15)", new String[]{id});
        }
    }

    /** The document screen as a tap on the picture's row opens it (at the picture, the second document), then a tap on the PDF's tab. */
    private static PdfPagerFragment openPdfPageByItsTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        openTrip(context);
        uploadDocuments(context, "Voucher.pdf", "Map.png");
        // Starting at page 1, the picture, means reaching the PDF page takes the tab tap below.
        Intent intent = new Intent(context, TalbeVoActivity.class).putExtra("facebook-session", 1).putExtra("IS_MODE_VISIT", -1);
        TalbeVoActivity documents = Robolectric.buildActivity(TalbeVoActivity.class, intent).setup().get();
        // One tab per seeded document.
        await(() -> documents.tabLayout.getTabCount() == 2);
        // The picture page is awaited first so the tab tap switches away from a page already
        // shown.
        Screen.waitFor(documents, ImagePreviewFragment.class);
        // Tab 0 is Voucher.pdf, the first document seeded.
        documents.tabLayout.getTabAt(0).view.performClick();
        return (PdfPagerFragment) Screen.waitFor(documents, PdfPagerFragment.class);
    }

    /** The file's content, empty while it is not there. */
    private static String read(File file) {
        // Any IOException, not only a missing file, reads as empty, so await conditions simply
        // keep polling.
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** What another app reads at the uri that the app hands it. */
    private static String read(Context context, Uri uri) throws Exception {
        // Opening through the ContentResolver reads a content URI from the app's provider as
        // another app would.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The trip screen of the signed-in user's main trip 88, under way, as the trip sync stores it. */
    private static TripEntryActivity openTrip(Context context) {
        // Makes the process name equal the package name, which WorkManager's default-process check
        // compares against when no process is configured, so this counts as the main process.
        context.getApplicationInfo().processName = context.getPackageName();
        Device.signIn(context);
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // Seconds since the epoch; the trip runs from one day ago to three days ahead, so it is
        // under way. With now 1000000 it spans 913600 to 1259200.
        long now = System.currentTimeMillis() / 1000L;
        TripDatabase db = TripDatabase.getInstance(context);
        // INSERT OR REPLACE on Z_PK 1 keeps a single main trip however many tests run.
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, ?, ?)",
                new String[]{String.valueOf(now - 86400L), String.valueOf(now + 3 * 86400L)});
        // Cleared first because the insert below has no replace, so repeated runs would otherwise
        // add rows.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        // Voyage 88, named Lisbon, is the trip the seeded documents are linked to.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        return activity;
    }

    /** The trip menu's documents link opens the list of the trip's documents. */
    private static DocumentListFragment openDocuments(TripEntryActivity activity) {
        // A trip-menu link carrying the documents deep link, handled as the menu would handle it.
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://guide_documents";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        // Lets the fragment transaction commit so the list can be found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if no list was added under that tag; the callers' next use of it then throws.
        return (DocumentListFragment) activity.getSupportFragmentManager().findFragmentByTag(DocumentListFragment.class.getName());
    }

    /**
     * Polls every 50 ms for up to 30 s, draining the main looper each pass; on timeout assertTrue
     * fails the test. The condition is checked first, so one already true returns at once.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for the first RecyclerView in the view tree, or null if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
