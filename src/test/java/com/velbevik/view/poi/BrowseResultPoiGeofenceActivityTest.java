/*
 * Exercises the point-of-interest page that a geofence notification opens. Its data is either
 * inserted as rows or taken from the Lisbon guide downloaded from the test server. Each test
 * builds the page from an intent carrying the row, its subject and a combined key, then waits
 * through the title helper until the pager has laid out its first page. It then drives the page's
 * buttons and the dialogs they open. The helpers poll the main looper in 50 ms steps because the
 * page and its dialogs load their data and post the results back later.
 */
package com.velbevik.view.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import add.poi.AddPoiDialog;
import app.autocomplete.AutocompleteDialog;
import app.dialogs3.AlertDialogFragment;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import app.transport2.StopSelection;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import org.junit.Rule;
import route.RouteDialog;
import server.Device;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class BrowseResultPoiGeofenceActivityTest {

    /**
     * A JUnit rule, so a fresh server is started around each test method.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void geofenceNotificationShowsThePoiWithItsDescription() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // INSERT OR REPLACE overwrites any row whose key already exists, so subject 7, POI 42 and
        // its English description hold exactly the values given.
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (7, 'Sights', 'poi')", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (42, 42, 'Old Town Hall', 7, 59.91, 10.75)", null);
        db.execSQL("INSERT OR REPLACE INTO ZDESCRIPTION (ZIDMTRIP, ZPOI, ZLANGUAGE, ZTEXTHTML) VALUES (1, 42, 'en', '<p>Seat of the city council.</p>')", null);

        // The intent GeofenceNotificationWorker puts in its notification for one POI fence.
        Intent intent = new Intent(context, BrowseResultPoiGeofenceActivity.class);
        intent.putExtra("KEY_MODE", 399);
        intent.putExtra("_id", 42);
        intent.putExtra("ZSUBJECT_ZIDMTRIP", 7);
        intent.putExtra("ZSUBJECT_ZTYPE", "poi");
        intent.putExtra("BCD_N_1", 42);
        // The combined key joins the row, the subject and the type with ###, here 42###7###poi.
        // This is the same form that openPlaceRow builds.
        intent.putExtra("BCD_51", "42###7###poi");
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        BrowseResultPoiGeofenceActivity activity = Robolectric.buildActivity(BrowseResultPoiGeofenceActivity.class, intent).setup().get();
        TextView title = title(activity);
        assertNotNull(title);
        assertEquals("Old Town Hall", title.getText().toString());
        TextView description = activity.findViewById(R.id.descriptionTV);
        assertEquals(View.VISIBLE, description.getVisibility());
        // trim ignores any whitespace that rendering the paragraph markup adds around the text.
        assertEquals("Seat of the city council.", description.getText().toString().trim());
    }

    @Test
    public void aTripStopOpensThePoiPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The guide download runs to completion and its output mode is checked, so the guide's
        // rows are stored before the guide is selected.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        Intent trip = new Intent(context, TripEntryActivity.class);
        trip.putExtra("FORCE_LOAD_O", true);
        trip.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, trip).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns. This empty loop therefore drains
        // the queue, and the polling below sees only the intent the stop opens.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the trip screen started on opening
        }
        // The trip's stop at the National Tile Museum (POI 100 of the guide).
        StopSelection stop = new StopSelection(1, 1, 1, null, 0, 1, null, null);
        stop.sku = "lisbon";
        // The page's intent is started after this call returns, hence the polling that follows.
        activity.itemHandler.openDestinationPoi(100, stop);
        Intent intent = null;
        // Each pass takes at most one started intent and stops at the first one. If 300 passes of
        // 50 ms go by without one, intent is still null.
        for (int i = 0; i < 300 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The captured intent is built into a page of its own, whose title must be the museum's
        // name from the guide.
        assertEquals("National Tile Museum", title(Robolectric.buildActivity(BrowseResultPoiGeofenceActivity.class, intent).setup().get()).getText().toString());
    }

    @Test
    public void theNameFieldOfTheUsersOwnPlaceOpensThePlaceSearchWithItsHint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.online(context);
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (7, 'Sights', 'poi')", null);
        // A place that the user added (no guide id, a local id), as the add-a-place form stores it.
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZIDLOCAL, ZNAME, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (43, -1, 'local_1', 'My Cafe', 7, 59.91, 10.75)", null);
        // Opens row 43 with subject 7, so the combined key becomes 43###7###poi.
        BrowseResultPoiGeofenceActivity activity = NearbyPlacesTest.openPlaceRow(context, 43, 7);
        // Waiting for the title means the page has been laid out, so the edit button below is in
        // the view tree.
        title(activity);
        activity.findViewById(R.id.editPoiBtn).performClick();
        View form = Screen.waitFor(activity, AddPoiDialog.class).requireView();
        // The name field's hint is drawn by its input layout, whose edit field the field is.
        TextInputLayout name = form.findViewById(R.id.nameETAC).findViewById(R.id.textFieldTIL);
        // The hint is checked on the layout that wraps this very edit field, which is also the
        // view tapped below.
        assertSame(form.findViewById(R.id.nameETAC).findViewById(R.id.textFieldET), name.getEditText());
        assertEquals(context.getString(R.string.Search_Poi_or_street_by_name), String.valueOf(name.getHint()));
        // Tapping the name field opens the place search dialog, whose own field must carry the
        // same hint.
        Screen.tap(form.findViewById(R.id.nameETAC).findViewById(R.id.textFieldET));
        AutocompleteDialog search = (AutocompleteDialog) Screen.waitFor(activity, AutocompleteDialog.class);
        EditTextFrameLayout field = search.requireView().findViewById(R.id.editTextFL);
        assertEquals(context.getString(R.string.Search_Poi_or_street_by_name), String.valueOf(field.getEditText().getHint()));
    }

    @Test
    public void editingTheUsersSyncedPlaceKeepsItsGuideId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device with free storage, which the save asks for.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (7, 'Sights', 'poi')", null);
        // The user's place as the sync stores it: its guide id 5001, its shared id 77.
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZIDSHARE, ZIDLOCAL, ZNAME, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (44, 5001, 77, 'local_2', 'My Cafe', 7, 59.91, 10.75)", null);
        BrowseResultPoiGeofenceActivity activity = NearbyPlacesTest.openPlaceRow(context, 44, 7);
        title(activity);
        activity.findViewById(R.id.editPoiBtn).performClick();
        View form = Screen.waitFor(activity, AddPoiDialog.class).requireView();
        android.widget.EditText name = form.findViewById(R.id.nameETAC).findViewById(R.id.textFieldET);
        // Waits up to 200 times for the form to load the stored name. That way the typed name
        // replaces the loaded one instead of being overwritten by a late load.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        name.setText("My Corner Cafe");
        // The save finishes later. The query matches only once row 44 carries the new name, and
        // the loop polls for that up to 200 times.
        form.findViewById(R.id.addAPoiBtn).performClick();
        String sql = "SELECT ZIDMTRIP FROM ZPOI WHERE Z_PK = 44 AND ZNAME = 'My Corner Cafe'";
        for (int i = 0; i < 200 && count(db, sql) == 0; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        try (android.database.Cursor c = db.rawQuery2(sql, null)) {
            assertTrue(c.moveToFirst());
            // After the rename, the row still holds the synced guide id 5001.
            assertEquals(5001, c.getInt(0));
        }
    }

    /**
     * Returns the number of rows a query yields. The try block closes the cursor even if reading
     * it throws.
     */
    private static int count(TripDatabase db, String sql) {
        try (android.database.Cursor c = db.rawQuery2(sql, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theRouteDialogShowsItsModesAndItsDirectionsButtonOnOneScreenAndEachActs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        // The app reads the selected guide's settings again once it switches guides (GuideActionTask kind 4).
        app.util2.AppSettings.getInstance(context).reload(context);
        // openPlacePage looks up the row whose ZIDMTRIP is 100 and opens it under subject 42.
        BrowseResultPoiGeofenceActivity activity = NearbyPlacesTest.openPlacePage(context, 100);
        title(activity);
        activity.findViewById(R.id.routeBtn).performClick();
        View route = Screen.waitFor(activity, RouteDialog.class).requireView();
        AddRemoveButtonTextView walk = route.findViewById(R.id.walkBtn);
        AddRemoveButtonTextView car = route.findViewById(R.id.carBtn);
        // Lisbon's metro station names give it the metro mode.
        AddRemoveButtonTextView subway = route.findViewById(R.id.subwayBtn);
        TextView directions = route.findViewById(R.id.currentLocationBtn);
        // Each assertion's message is the button's resource entry name, so a failure names the
        // button that does not show.
        for (View button : new View[]{walk, subway, car, directions, route.findViewById(R.id.locateOnMapTR)}) {
            assertTrue(context.getResources().getResourceEntryName(button.getId()), Screen.shows(button));
        }
        // No accommodation on the trip: no Accommodation to start from.
        assertFalse(Screen.shows(route.findViewById(R.id.yourAccoBtn)));
        // Each mode's word stands beside its button.
        ViewGroup modes = (ViewGroup) walk.getParent();
        // Each pair is a mode button and the string id of its word. The word must be shown and sit
        // at the child index right after its button in the same parent; for example, a button at
        // index 0 needs its word at index 1.
        for (Object[] mode : new Object[][]{{walk, R.string.Walk}, {subway, R.string.Metro}, {car, R.string.Car}}) {
            View word = Screen.find(modes, context.getString((Integer) mode[1]));
            assertTrue(word != null && Screen.shows(word) && modes.indexOfChild(word) == modes.indexOfChild((View) mode[0]) + 1);
        }
        assertEquals(context.getString(R.string.Directions), directions.getText().toString());
        // Each tap checks the tapped mode and unchecks the mode that was checked just before it.
        Screen.tap(subway);
        assertTrue(subway.checked && !walk.checked);
        Screen.tap(car);
        assertTrue(car.checked && !subway.checked);
        Screen.tap(walk);
        assertTrue(walk.checked && !car.checked);
        // The dialog asks for the location when it opens; the user says Cancel, then taps Directions, which asks again.
        AlertDialogFragment ask = (AlertDialogFragment) Screen.find(activity.getSupportFragmentManager(), AlertDialogFragment.class);
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once Cancel has been handled, no alert is left. The one awaited after Directions is
        // therefore a new request.
        assertNull(Screen.find(activity.getSupportFragmentManager(), AlertDialogFragment.class));
        Screen.tap(directions);
        ask = (AlertDialogFragment) Screen.waitFor(activity, AlertDialogFragment.class);
        // KY_TEXT holds the dialog's message, and only its start is compared.
        assertTrue(ask.getArguments().getString("KY_TEXT").startsWith("Location permission is required"));
    }

    /**
     * On every pass, measures the pager at exactly 480 by 800 pixels and lays it out, so its pages
     * get created and bound. It polls up to 300 times and returns the last title view found, which
     * can still be null or empty if the title never filled.
     */
    private static TextView title(BrowseResultPoiGeofenceActivity activity) throws InterruptedException {
        View pager = activity.findViewById(R.id.pager);
        TextView title = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);
            title = activity.findViewById(R.id.titlePoiTV);
            if (title != null && title.getText().length() > 0) break;
            Thread.sleep(50);
        }
        return title;
    }
}
