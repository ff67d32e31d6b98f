/*
 * Robolectric tests of GuideActivity and the list in its GuideActivityFragment. Most tests go
 * through openLisbon, which runs the Lisbon guide download, writes any extra rows, selects the
 * guide, starts the activity and polls until the list has at least four items. It then lays the
 * list out at 480 x 800. The tests find views by text with texts and find, tap rows or feed in
 * scans and a location, and poll the main looper until the awaited fragment, work or view appears.
 * openLisbon, fragment and find are package-visible and are reused by PracticalInfoTest.
 */
package com.velbevik.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import app.guide.browser.NearbyGuideFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi2.PoiDialogFragment;
import com.google.android.gms.samples.vision.barcodereader.BarcodeCaptureActivity;
import app.guide.ui.GuideDownloadDialog;
import app.poi3.GuideQueries;
import app.location.LocationCache;
import server.Screen;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheGuideScreen() {
        // GuideActivity.start launches it with no extras.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Idle the main looper so the work posted during setup runs before the fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        GuideActivityFragment fragment = fragment(activity);
        assertNotNull(fragment.getView());
        // The adapter field must be the same instance the list uses, not a second one.
        assertSame(fragment.adapter, fragment.recyclerView.getAdapter());
    }

    @Test
    public void listsTheDownloadedGuidesSubjectsArticlesAndUpdateRow() throws Exception {
        GuideActivityFragment fragment = fragment(openLisbon());
        List<String> texts = texts(fragment.recyclerView, new ArrayList<>());
        // The three subject and article rows must match exactly; the update row only has to begin
        // with Last update.
        assertTrue(texts.toString(), texts.contains("Museums") && texts.contains("Tours") && texts.contains("Practical info"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Last update")));
    }

    @Test
    public void theUpdateRowsDownloadEndsOnTheGuideScreen() throws Exception {
        GuideActivity activity = openLisbon();
        GuideActivityFragment fragment = fragment(activity);
        Context context = activity.getApplicationContext();
        // The device has storage to spare (4 KB blocks, 400 MB free).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        // find returns the text view; its parents are climbed until one has a click listener,
        // which is the row the user taps.
        View row = find(fragment.recyclerView, "Last update");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must open the download dialog as a child fragment tagged with the dialog class's
        // string form.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(GuideDownloadDialog.class.toString()));
        // The download runs as unique work named from the worker class and the sku; polling up to
        // 600 times, 50 ms apart (about 30 s), stops once the latest work for that name has
        // finished and the dialog is gone.
        String name = BaseWorker.buildUniqueName(context, DownloadWorker.class, "lisbon");
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished()
                    && fragment.getChildFragmentManager().findFragmentByTag(GuideDownloadDialog.class.toString()) == null) {
                break;
            }
            Thread.sleep(50);
        }
        // After the loop the dialog must be dismissed, the activity still open, and the list still
        // showing the guide's subjects.
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(GuideDownloadDialog.class.toString()));
        assertFalse(activity.isFinishing());
        assertTrue(texts(fragment.recyclerView, new ArrayList<>()).contains("Museums"));
    }

    @Test
    public void aScannedCodeOpensItsPoiAndAScannedWebLinkItsPage() throws Exception {
        GuideActivity activity = openLisbon();
        GuideActivityFragment fragment = fragment(activity);
        // A scanned poi link must open the POI dialog, tagged with its class name, on the
        // activity's fragment manager; the loop waits up to about 15 s for it.
        scan(activity, fragment, "mtrip://poi/100");
        for (int i = 0; i < 300 && activity.getSupportFragmentManager().findFragmentByTag(PoiDialogFragment.class.getName()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PoiDialogFragment.class.getName()));
        // A scanned web link instead starts an activity whose data is that same URI.
        scan(activity, fragment, "https://www.example.org/lisbon");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://www.example.org/lisbon"), page.getData());
    }

    /** The scanner row's scan (as ClickHandler starts it), the code in front of the camera. */
    private static void scan(GuideActivity activity, GuideActivityFragment fragment, String code) {
        // The extras repeat those set when the scanner row starts the scan; launching through the
        // fragment's nearByLauncher ties the result to that fragment.
        Intent intent = new Intent(activity, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        GuideUtilsKt.launchActivityResult(intent, fragment.nearByLauncher);
        // Robolectric records the started intent instead of running it; the code is added as the
        // Barcode extra, the scanner is built from that intent, and whatever result it sets is
        // handed back to the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        started.putExtra("Barcode", code);
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Idle so the fragment's handling of the result runs before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTopToursRowListsTheGuidesTours() throws Exception {
        // The guide's screen also lists its top tours (an ancillary row, as the download stores one).
        GuideActivityFragment fragment = fragment(openLisbon(
                "INSERT INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZURL) VALUES (2, 'Top tours', 'mtrip://specific/top_tours')",
                "INSERT INTO ZGUIDESCREENITEM (ZIDMTRIP, ZSCREENITEMCONF, ZANCILLARY, ZSECTION, ZPOSITION) VALUES (5, 2, 2, 1, 4)"));
        // The tours list is a RecyclerView nested inside one row and exists only once that row is
        // bound; each round measures, lays out and searches the outer list again until the tours
        // list has items or about 15 s pass.
        RecyclerView tours = null;
        for (int i = 0; i < 300 && (tours == null || tours.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            fragment.recyclerView.layout(0, 0, 480, 800);
            tours = fragment.recyclerView.findViewById(R.id.moreListView);
        }
        assertNotNull(tours);
        // The nested list needs its own 480 x 400 layout before it creates the rows whose texts
        // are read.
        tours.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tours.layout(0, 0, 480, 400);
        assertTrue(texts(tours, new ArrayList<>()).toString(), texts(tours, new ArrayList<>()).contains("Belem walk"));
    }

    @Test
    public void theNearbyListShowsEachPlacesCategoryWhenItsSubjectHasSeveral() throws Exception {
        // The guide's museums in two categories, as the download stores them; the user stands near the Tile Museum.
        GuideActivity activity = openLisbon(
                "INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (5, 42, 'Tiles')",
                "INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (6, 42, 'Carriages')");
        // The fix is stamped with the current time, and both location permissions are granted
        // before the nearby button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(38.7245);
        here.setLongitude(-9.1140);
        here.setTime(System.currentTimeMillis());
        LocationCache.instance.lastLocation = here;
        activity.findViewById(R.id.nearByBtn).performClick();
        // Wait for the nearby fragment's view, then lay it out again and poll for up to about 10 s
        // until a Tiles label appears.
        View page = Screen.waitFor(activity, NearbyGuideFragment.class).requireView();
        for (int i = 0; i < 200 && Screen.find(page, "Tiles") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(page);
        }
        assertNotNull(Screen.texts(page).toString(), Screen.find(page, "Tiles"));
        // The category label must be visible, not merely present.
        assertEquals(View.VISIBLE, Screen.find(page, "Tiles").getVisibility());
    }

    /** The Lisbon guide downloaded from its server (with the rows given stored as its download stores them) and opened by the user. */
    static GuideActivity openLisbon(String... rows) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The download's output must hold KEY_MODE 122; -1 is returned when the key is missing, so
        // a run without it fails here.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        // Extra rows are written after the download and before the guide is selected and the
        // activity built, so the screen's first load can read them.
        for (String row : rows) {
            TripDatabase.getInstance(context).execSQL(row, new String[0]);
        }
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideActivityFragment fragment = fragment(activity);
        // Wait up to about 15 s for at least four list items, idling the main looper each round so
        // posted results reach the adapter.
        for (int i = 0; i < 300 && fragment.adapter.getItemCount() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact 480 x 800 measure and layout makes the list create and bind its visible rows;
        // texts and find only see rows that exist.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 800);
        return activity;
    }

    /**
     * Returns the first GuideActivityFragment among the activity's top-level fragments, or throws
     * AssertionError to fail the test when none is attached.
     */
    static GuideActivityFragment fragment(GuideActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideActivityFragment) {
                return (GuideActivityFragment) f;
            }
        }
        throw new AssertionError("no guide fragment");
    }

    /**
     * Collects the text of each visible TextView in depth-first order into out and returns out;
     * only each view's own visibility is checked, so a visible text inside a hidden parent is
     * still collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Depth-first search, checking the view itself before its children, for the first TextView
     * whose text starts with prefix; returns null when none matches, and does not check
     * visibility.
     */
    static TextView find(View view, String prefix) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
