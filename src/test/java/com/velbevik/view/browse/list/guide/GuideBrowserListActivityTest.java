/*
 * Runs the guide browse list against the Lisbon guide downloaded from the RunningServer rule, with
 * native graphics so that views get real sizes. The helpers chain: openSubject downloads, selects
 * and opens a subject's list laid out at 480 by 800 px. openPlace taps the first row and waits for
 * its detail with the picture shown, and openGallery taps that picture. suggestPicture goes
 * through the report dialog. pickRedPicture or a camera result hands back a 40 by 30 red bitmap,
 * and assertFirstInThePlacesGallery reopens the place and samples the gallery's drawn pixel. Each
 * wait polls the main looper with 50 ms sleeps so background work can finish.
 */
package com.velbevik.view.browse.list.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Screen.find;
import static server.Screen.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.background.task.PoiPhotoFragment;
import app.dialogs3.PhotoPickerDialog;
import app.poi2.ReportPoiErrorDialog;
import app.guide.poi.PoiDetailFragment;
import app.guide.poi.PoiTourFragment;
import app.guide.store.TripDatabase;
import app.location.LocationCache;
import app.poi3.GuideQueries;
import browse.BrowseSource;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.suggested.FenvoLioActivityTest;
import com.velbevik.view.settings.app.GeneralSettingsFragmentTest;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import progress.WaitingDialogFragment;
import server.RunningServer;
import server.Screen;

// Native graphics measure text by its glyphs, as a device does.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideBrowserListActivityTest {

    /**
     * As a JUnit rule it wraps each test, so every test's download reaches a running server.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void listsThePoisOfTheSubjectItWasStartedWith() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Start records its intent on the caller. The screen built from that intent must carry
        // subject 42 and the GUIDE source, which the next asserts check on its fragment.
        GuideBrowserListActivity.start(42, BrowseSource.GUIDE, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuideBrowserListActivity activity = Robolectric.buildActivity(GuideBrowserListActivity.class, intent).setup().get();

        GuideBrowserListFragment fragment = (GuideBrowserListFragment) activity.currentFragment;
        assertEquals(42, fragment.subjectId);
        assertEquals(BrowseSource.GUIDE, fragment.mode);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Subject 42 of the downloaded guide is expected to give exactly two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(showsText(list, "National Tile Museum"));
        // The favourite heart, white, shows on its shadow with the glyph's own size (not 1 px).
        TextView heart = list.getChildAt(1).findViewById(R.id.favoriteIV);
        assertEquals("\u2661", heart.getText().toString());
        // Both sides must exceed 10 px, which holds only if the glyph is measured; the class runs
        // native graphics for this.
        assertTrue(heart.getWidth() > 10 && heart.getHeight() > 10);
        // The cast requires the heart's background to be a ColorDrawable. Alpha above 0 means the
        // background behind the glyph is visible.
        assertTrue(Color.alpha(((ColorDrawable) heart.getBackground()).getColor()) > 0);
    }

    @Test
    public void showsTheTourSubjectsWalk() throws Exception {
        // Subject 43 holds the tours. findViewById on the list returns the first matching view in
        // the tree, which is the first row's title.
        RecyclerView list = openSubject(43).findViewById(R.id.recyclerViewList);
        TextView title = list.findViewById(R.id.poiTitleTV);
        assertEquals("Belem walk", title.getText().toString());
        assertTrue(title.getHeight() > 0);
    }

    @Test
    public void twoToursPlacesOpenFromTheWalksList() throws Exception {
        GuideBrowserListActivity activity = openSubject(43);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // titles() reads only attached rows, so this checks the two rows laid out, in order.
        assertEquals("[Belem walk, Castle walk]", titles(list).toString());
        for (int row = 0; row < 2; row++) {
            // The user taps the walk's row; its place opens; its back button closes it.
            list.getChildAt(row).performClick();
            PoiTourFragment place = (PoiTourFragment) waitFor(activity, PoiTourFragment.class);
            // Up to 100 passes of 50 ms, about 5 s, until the tour's title text has arrived.
            for (int i = 0; i < 100 && place.titleText.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The opened tour's title must match the tapped row's title, so each row opens its own
            // place.
            assertEquals(titles(list).get(row), place.titleText.getText().toString());
            assertTrue(place.favoriteButton.isShown());
            // The back button lives in the parent fragment's view, not in the tour fragment's own.
            place.getParentFragment().getView().findViewById(R.id.backBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The tour fragment must be gone before the next row's pass begins, so that pass's
            // wait can only find the newly opened one.
            assertNull(find(activity.getSupportFragmentManager(), PoiTourFragment.class));
        }
    }

    @Test
    public void aPlacesPhotoOpensOnItsOwn() throws Exception {
        GuideBrowserListActivity activity = openSubject(42);
        PoiPhotoFragment photo = openGallery(openPlace(activity), activity);
        assertTrue(photo.photoView.isShown());
        // It takes the screen.
        assertTrue(Screen.bounds(photo.photoView).height() > photo.photoView.getResources().getDisplayMetrics().heightPixels / 2);
        // Its close button closes it.
        photo.getView().findViewById(R.id.backBtn).performClick();
        // Running the looper lets the click's fragment removal take effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.getSupportFragmentManager(), PoiPhotoFragment.class));
    }

    @Test
    public void aPictureFromTheAlbumIsSuggestedForThePlace() throws Exception {
        // With a camera reported, suggestPicture expects a dialog asking where the picture comes
        // from, and the album choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        GuideBrowserListActivity activity = openSubject(42);
        suggestPicture(activity, "Select a photo from your album");
        pickRedPicture(activity);
        assertFirstInThePlacesGallery(activity);
    }

    @Test
    public void aPictureTakenWithTheCameraIsSuggestedForThePlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The camera permission is granted before the screen opens and before the camera choice is
        // tapped.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        GuideBrowserListActivity activity = openSubject(42);
        suggestPicture(activity, "Snap a photo");
        // Waits for the capture intent the app started for a result. Its EXTRA_OUTPUT is the Uri
        // the app wants the photo written to.
        Intent capture = started(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its photo where it is asked to.
        try (OutputStream out = context.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            redPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result has RESULT_OK and no data intent, so the photo reaches the app only through
        // the file written at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertFirstInThePlacesGallery(activity);
    }

    @Test
    public void withoutACameraSuggestingAPictureStartsThePicker() throws Exception {
        // Without a camera, suggestPicture gets null and expects no choice dialog; the content
        // picker has to be started straight away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        GuideBrowserListActivity activity = openSubject(42);
        suggestPicture(activity, null);
        pickRedPicture(activity);
        assertFirstInThePlacesGallery(activity);
    }

    /** The first place of the list, opened by the user's tap, once its picture shows (hidden while its file is missing, shown once the server's copy comes). */
    @Test
    public void aHotelAddedFromTheAccommodationListIsStoredAsTheStayOfThePickedDays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The download must report the same KEY_MODE value that openSubject checks, before any
        // rows are added to the guide.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        TripDatabase db = TripDatabase.getInstance(context);
        GuideQueries.selectGuide("lisbon", db);
        // Subject 8, of type 'accommodation' and active, is the hotels subject that the list is
        // started with below.
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE, ZISACTIVE) VALUES (8, 'Hotels', 'accommodation', 1)", null);
        // A hotels subject of the guide, as its download stores one.
        db.execSQL("INSERT INTO ZSUBJECTCONFITEM (ZIDMTRIP, ZSUBJECT, ZSUBJECTCONF, ZPOSITION) VALUES (3, 8, 2, 3)", null);
        // Category 9 ties the hotel place to subject 8.
        db.execSQL("INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (9, 8, 'Hotels')", null);
        // Place 300 sits in category 9, city 21 and subject 8, active and not hidden. Z_PK is left
        // to the database, so the later query matches on ZIDMTRIP.
        db.execSQL("INSERT INTO ZPOI (ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE, ZISACTIVE, ZHIDDEN) VALUES (300, 'Hotel Avenida', 9, 21, 8, 38.72, -9.14, 1, 0)", null);
        // Period type 4 is the accommodation type; the trip's current period and the later visit
        // query both use 4.
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (4, 'Hotel', 1)", null);
        // The main trip of 18 to 21 Dec 2026 (epoch seconds).
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 1797552000, 1797811200, 1, 4)", null);
        // The trip-role row uses the same start and end seconds as the trip. The span is
        // 1797811200 minus 1797552000, which is 259200 s, or 3 days.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1797552000, 1797811200)", null);
        // As the itinerary opens the hotels to add one.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBrowserListActivity.start(8, BrowseSource.ACCOMMODATION, caller);
        // Built from the intent that start(8, ACCOMMODATION, ...) recorded on the caller.
        GuideBrowserListActivity activity = Robolectric.buildActivity(GuideBrowserListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // The wait is on attached children, not on adapter items. Each pass lays the list out
        // again so rows get attached once the data has come.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(list);
        }
        // Taps the first row's add toggle, which should bring up a date picker.
        Screen.tap(list.getChildAt(0).findViewById(R.id.addToPoiListTB));
        View picker = waitFor(activity, MaterialDatePicker.class).requireView();
        // The first tap picks the trip's first day as check-in; the second tap picks the day two
        // days later as check-out.
        FenvoLioActivityTest.tapDay(picker, LocalDate.of(2026, 12, 18));
        FenvoLioActivityTest.tapDay(picker, LocalDate.of(2026, 12, 20));
        // The confirm button's id comes from the Material library's R.
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        // Check-in on day 1, check-out on day 3: the stay covers days 1 and 2, and the itinerary opens.
        String days = "";
        Intent next = null;
        // Loops until both the stored days and the started screen are seen, for up to 300 passes
        // of 50 ms.
        for (int i = 0; i < 300 && (days.isEmpty() || next == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the queue, so the first non-null one is
            // kept rather than lost on a later pass.
            next = next != null ? next : shadowOf(activity).getNextStartedActivity();
            // Joins the hotel's visits of period type 4 in trip 1, sorted by day, into one string.
            // The join accepts ZVISIT.ZPOI equal to either the place's Z_PK or its ZIDMTRIP.
            // Visits on days 1 and 2 give "1,2".
            try (Cursor cursor = db.rawQuery2("SELECT group_concat(ZDAYNUMBER) FROM (SELECT ZVISIT.ZDAYNUMBER FROM ZVISIT JOIN ZPOI ON ZPOI.Z_PK = ZVISIT.ZPOI OR ZPOI.ZIDMTRIP = ZVISIT.ZPOI WHERE ZPOI.ZIDMTRIP = 300 AND ZVISIT.ZPERIODTYPE = 4 AND ZVISIT.ZTRIP = 1 ORDER BY ZVISIT.ZDAYNUMBER)", null)) {
                // group_concat over no rows gives NULL, which becomes "", so the loop keeps
                // waiting.
                days = cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
            }
        }
        // Check-out on day 3 adds no stay night, so day 3 must not appear.
        assertEquals("1,2", days);
        assertEquals(ItineraryActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Taps the first attached row and waits for the detail fragment. It then polls until the place
     * is loaded, its picture has a drawable and the picture is shown, up to 300 passes of 50 ms.
     */
    private static PoiDetailFragment openPlace(GuideBrowserListActivity activity) throws Exception {
        Screen.tap(((RecyclerView) activity.findViewById(R.id.recyclerViewList)).getChildAt(0));
        PoiDetailFragment place = (PoiDetailFragment) waitFor(activity, PoiDetailFragment.class);
        ImageView picture = place.getView().findViewById(R.id.pictureAttractionDescription);
        for (int i = 0; i < 300 && !(place.poi != null && picture.getDrawable() != null && picture.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picture.isShown());
        return place;
    }

    /** The gallery that a tap on the place's picture opens, once it shows its first photo. */
    private static PoiPhotoFragment openGallery(PoiDetailFragment place, GuideBrowserListActivity activity) throws Exception {
        // A tap on the place's picture opens the gallery. The loop waits up to 300 passes for its
        // photo view to get a drawable.
        place.getView().findViewById(R.id.pictureAttractionDescription).performClick();
        PoiPhotoFragment photo = (PoiPhotoFragment) waitFor(activity, PoiPhotoFragment.class);
        for (int i = 0; i < 300 && photo.photoView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.photoView.getDrawable());
        return photo;
    }

    /** The user opens the first place and its report menu's "Suggest a picture", then (with a camera) the choice of where the picture comes from. */
    private static void suggestPicture(GuideBrowserListActivity activity, String choice) throws Exception {
        // The device has room for it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        // The report button is looked up inside the opened place's view.
        View place = openPlace(activity).getView(), report = place.findViewById(R.id.reportErrorBtn);
        // Scrolled down to the page's report button.
        ((android.widget.ScrollView) place.findViewById(R.id.poiScrollView)).scrollTo(0, report.getBottom());
        Screen.tap(report);
        // "Suggest a picture" is found by its text in the report dialog's view and tapped.
        Screen.tap(Screen.find(waitFor(activity, ReportPoiErrorDialog.class).getView(), "Suggest a picture"));
        // Null means no choice dialog is expected, as on a device without a camera.
        if (choice != null) {
            // The choice text is searched in the dialog window's decor view, where the dialog's
            // content is drawn.
            Screen.tap(Screen.find(((DialogFragment) waitFor(activity, PhotoPickerDialog.class)).getDialog().getWindow().getDecorView(), choice));
            // A list takes a tap once the finger has been seen up for a moment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The picker that the app started gives back the red picture the user picks. */
    private static void pickRedPicture(GuideBrowserListActivity activity) throws Exception {
        // Waits for the content picker the app started for a result, then answers it.
        Intent picker = started(activity, Intent.ACTION_GET_CONTENT);
        File file = new File(activity.getCacheDir(), "IMG_2.png");
        try (OutputStream out = new FileOutputStream(file)) {
            redPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap redPicture() {
        // A 40 by 30 ARGB_8888 bitmap; eraseColor fills every pixel with opaque red.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        return picture;
    }

    /** The activity that the app started for its result with this action. */
    private static Intent started(Activity activity, String action) throws Exception {
        // Up to 200 passes of 50 ms, about 10 s. Each pass takes the next intent started for a
        // result off the queue, so a started intent with another action is dropped, not kept for
        // later.
        for (int i = 0; i < 200; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && action.equals(started.intent.getAction())) {
                return started.intent;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(action + " not started");
    }

    /** The suggested picture is stored with the place: once stored, the place closes and no waiting popup stays over the list; opened again by a tap on its row, its picture's gallery shows it first (before the guide's). */
    private static void assertFirstInThePlacesGallery(GuideBrowserListActivity activity) throws Exception {
        // Waits up to 300 passes for the detail fragment to close, which happens once the
        // suggestion is stored.
        for (int i = 0; i < 300 && find(activity.getSupportFragmentManager(), PoiDetailFragment.class) != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(find(activity.getSupportFragmentManager(), WaitingDialogFragment.class));
        // Reopens the place from the list and opens its gallery. The first photo shown must be the
        // suggested one.
        Drawable shown = openGallery(openPlace(activity), activity).photoView.getDrawable();
        // The drawable is drawn scaled into a 20 by 20 bitmap and its centre pixel (10, 10) is
        // read. Pure red is 0xFFFF0000, which prints as "ffff0000"; comparing hex strings makes a
        // failure show both colours readably.
        Bitmap pixels = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 20, 20);
        shown.draw(new Canvas(pixels));
        assertEquals(Integer.toHexString(Color.RED), Integer.toHexString(pixels.getPixel(10, 10)));
    }

    /** The Lisbon guide downloaded from its server, and the list of one of its subjects as the guide's row opens it. */
    private static GuideBrowserListActivity openSubject(int subject) throws Exception {
        // Each call downloads and selects the guide again, so a test may call it more than once,
        // as the distance test does.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBrowserListActivity.start(subject, BrowseSource.GUIDE, caller);
        GuideBrowserListActivity activity = Robolectric.buildActivity(GuideBrowserListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // Polls up to 300 times 50 ms until the adapter has items. It then lays the list out at
        // 480 by 800 px so rows are attached for callers that read child views.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    /**
     * Reads the title of each attached row in screen order. Rows the adapter holds but that are
     * not laid out are not included.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.poiTitleTV)).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search: it is true when a TextView at any depth has exactly these characters.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts a fresh fix into the location cache. For "mi" and then "km", it picks the unit in the
     * general settings, reopens subject 42 and checks that the first row's distance text ends with
     * that unit. Testing both units means at least one pass has to change the setting, so a
     * default value alone cannot make the test pass.
     */
    @Test
    public void itsDistancesReadInTheUnitChosenInTheSettings() throws Exception {
        // A fix that the device gave a moment ago, in the city centre.
        Location here = new Location("gps");
        here.setLatitude(38.7139);
        here.setLongitude(-9.1334);
        here.setTime(System.currentTimeMillis());
        // Set before any list opens, so each list built in the loop has this position to measure
        // its rows' distances from.
        LocationCache.instance.lastLocation = here;
        for (String unit : new String[]{"mi", "km"}) {
            // Taps the unit's text in the settings screen that
            // GeneralSettingsFragmentTest.openSettings returns.
            Screen.tap(Screen.find(GeneralSettingsFragmentTest.openSettings(), unit));
            RecyclerView list = openSubject(42).findViewById(R.id.recyclerViewList);
            String distance = ((TextView) list.getChildAt(0).findViewById(R.id.poiDistanceTV)).getText().toString();
            // The distance text is the assertion's message, so a failure shows what the row read.
            assertTrue(distance, distance.endsWith(unit));
        }
    }
}
