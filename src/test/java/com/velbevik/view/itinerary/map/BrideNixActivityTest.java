package com.velbevik.view.itinerary.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Screen.find;
import static server.Screen.layOut;
import static server.Screen.tap;
import static server.Screen.texts;
import static server.Screen.waitFor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.dialogs3.AddToItineraryDialog;
import app.dialogs3.AlertDialogFragment;
import app.itinerary5.TripOrderDialog;
import app.guide.poi.GuidePoiFragment;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.ui.select.SelectableFragment;
import bridenix.BrideNixRowFragment;
import itinerary.dialogs.ItineraryDaySwitchDialog;
import itinerary.dialogs.VisitInfoDialog;
import route.RouteDialog;

@RunWith(RobolectricTestRunner.class)
public class BrideNixActivityTest {

    private static final String[] TRIP_TABLES = {"ZPOI", "ZTRIP", "ZVISIT", "ZVOYAGE", "ZTI_TRIPROLE_RELATION", "ZTI_VISIT_RELATION", "ZPERIODTYPESUBJECT", "ZPERIODTYPECONFITEM"};

    /** The database outlives a test in this JVM: the screens tested after this one find no trip. */
    @After
    public void dropTheTrip() {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (String table : TRIP_TABLES) {
            db.execSQL("DELETE FROM " + table, new String[0]);
        }
        Trip.clearCache();
    }

    @Test
    public void showsTheMapWithTheItineraryPager() throws Exception {
        // The main trip on its first day, whose morning visits the museum (as ItineraryActivityTest).
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        dropTheTrip();
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED) VALUES (7, 'oslo', 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZSKU) VALUES (11, 7, 'oslo')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (1, 'Morning', 0)", new String[0]);
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (1, 100, 'Munch Museum', 11, 42, 59.9155, 10.7550)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 1780000000, 1780172800, 1, 1)", new String[0]);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1780000000, 1780172800)", new String[0]);
        VisitDao.saveVisitRelation(5, 100, -1, 1, 1, 1, 1, "", "", "", "", 0, false, "", "", 0, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);
        // A second visit that morning, after the museum.
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (3, 101, 'Opera House', 11, 42, 59.9075, 10.7531)", new String[0]);
        VisitDao.saveVisitRelation(6, 101, -1, 1, 1, 2, 1, "", "", "", "", 0, false, "", "", 0, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);

        BrideNixActivity activity = Robolectric.buildActivity(BrideNixActivity.class).setup().get();

        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(map);
        assertTrue(map.isAdded());
        assertEquals(R.id.map_fragment_container, ((View) map.getView().getParent()).getId());
        assertSame(activity.pagerAdapter, activity.pager.getAdapter());
        assertEquals(View.VISIBLE, activity.pager.getVisibility());
        assertTrue(UserPrefs.getInstance(activity).getBoolean("IS_MAP_MODE", false));
        // The trip loads, and its day's visits (MapDataTask kind 19) become the pager's pages.
        for (int i = 0; i < 300 && activity.pagerAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.pagerAdapter.getItemCount());
        BrideNixRowFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrideNixRowFragment && page == null) {
                page = (BrideNixRowFragment) fragment;
            }
        }
        assertEquals("Munch Museum", page.titleView.getText().toString());
        // A tap on the opera's marker posts its POI key (as the map fragments do): its page is selected.
        SelectableFragment.select(3, activity);
        for (int i = 0; i < 300 && activity.pager.getCurrentItem() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.pager.getCurrentItem());
    }

    @Test
    public void aVisitsDeleteIsOfferedWithNoStoredVoyage() throws Exception {
        BrideNixActivity activity = openTheMuseumsVisitWithNoStoredVoyage();
        Fragment visit = waitFor(activity, VisitInfoDialog.class);
        View dialog = visit.getView();
        for (int i = 0; i < 300 && !texts(dialog).contains("Munch Museum"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Munch Museum") && texts(dialog).contains("Delete"));
        assertTrue(dialog.findViewById(R.id.deleteRow).hasOnClickListeners());
        // Delete, then OK: the museum leaves the trip's first morning.
        FragmentManager page = visit.getParentFragmentManager();
        tap(dialog.findViewById(R.id.deleteRow));
        AlertDialogFragment ask = (AlertDialogFragment) find(page, AlertDialogFragment.class);
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 300 && !"Removed from your itinerary".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(VisitDao.hasVisit(1, 1, 1, 1, TripDatabase.getInstance(activity)));
    }

    @Test
    public void aTripPlacesInTripButtonIsOfferedWithNoStoredVoyage() throws Exception {
        BrideNixActivity activity = openTheMuseumsVisitWithNoStoredVoyage();
        // The guide puts museums in the morning.
        TripDatabase.getInstance(activity).execSQL("INSERT INTO ZPERIODTYPESUBJECT (ZPERIODTYPE, ZSUBJECT) VALUES (1, 42)", new String[0]);
        // The visit dialog's Details row opens the museum's page.
        tap(waitFor(activity, VisitInfoDialog.class).getView().findViewById(R.id.moreInfoRow));
        GuidePoiFragment place = (GuidePoiFragment) waitFor(activity, GuidePoiFragment.class);
        for (int i = 0; i < 300 && !place.inTripButton.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(place.inTripButton.isShown());
        // The selected guide's one period is the morning.
        TripDatabase.getInstance(activity).execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED, ZPERIODTYPECONF) VALUES (7, 'oslo', 1, 3)", new String[0]);
        TripDatabase.getInstance(activity).execSQL("INSERT INTO ZPERIODTYPECONFITEM (ZPERIODTYPECONF, ZPERIODTYPE, ZPOSITION) VALUES (3, 1, 0)", new String[0]);
        // Its tap offers the trip's days to put the museum in.
        tap(place.inTripButton);
        View dialog = waitFor(activity, AddToItineraryDialog.class).getView();
        // The trip's three days start on Thursday the 28th: Next twice, then Previous, shows the second.
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("Thu", "28")));
        tap(dialog.findViewById(R.id.nextITV));
        tap(dialog.findViewById(R.id.nextITV));
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("Sat", "30")));
        tap(dialog.findViewById(R.id.previousITV));
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("Fri", "29")));
        // Add puts the museum in the second day's morning.
        tap(dialog.findViewById(R.id.addToTripBtn));
        String days = "";
        for (int i = 0; i < 300 && !days.equals("1 2 "); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            days = "";
            try (Cursor visits = TripDatabase.getInstance(activity).rawQuery2("SELECT ZDAYNUMBER FROM ZVISIT WHERE ZPERIODTYPE = 1 ORDER BY ZDAYNUMBER", null)) {
                while (visits.moveToNext()) {
                    days += visits.getInt(0) + " ";
                }
            }
        }
        assertEquals("1 2 ", days);
        // The second day's morning finds it.
        assertTrue(VisitDao.hasVisit(1, 2, 1, 1, TripDatabase.getInstance(activity)));
    }

    @Test
    public void thePlacesMailButtonWritesToItsAddress() throws Exception {
        BrideNixActivity activity = openTheMuseumsVisitWithNoStoredVoyage();
        // The guide gives the museum's address.
        TripDatabase.getInstance(activity).execSQL("UPDATE ZPOI SET ZEMAIL = 'post@munchmuseet.no' WHERE ZIDMTRIP = 100", new String[0]);
        tap(waitFor(activity, VisitInfoDialog.class).getView().findViewById(R.id.moreInfoRow));
        View mail = waitFor(activity, GuidePoiFragment.class).getView().findViewById(R.id.sendMailBtn);
        for (int i = 0; i < 300 && !mail.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(activity).clearNextStartedActivities();
        tap(mail);
        assertEquals("mailto:post@munchmuseet.no", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    /** The main trip's first morning visits the museum; its voyage's settings are not stored (their key stays hidden). The user taps the visit's page. */
    private BrideNixActivity openTheMuseumsVisitWithNoStoredVoyage() throws Exception {
        theMainTripVisitingTheMuseumOnDay1();
        BrideNixActivity activity = Robolectric.buildActivity(BrideNixActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.pagerAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(find(activity.pager, "Munch Museum"));
        return activity;
    }

    @Test
    public void theDayPickerShowsTheChosenDaysVisits() throws Exception {
        theMainTripOfThreeDaysWithVisitsOnDays1And2();
        BrideNixActivity activity = openTheMap();
        View picker = activity.findViewById(android.R.id.content);
        waitForTexts(activity, "Munch Museum");
        assertTrue(texts(picker).toString(), texts(picker).containsAll(List.of("Previous", "Thu", "28", "Next")));
        tap(activity.findViewById(R.id.nextITV));
        waitForTexts(activity, "Opera House");
        assertTrue(texts(picker).toString(), texts(picker).containsAll(List.of("Fri", "29")));
        tap(activity.findViewById(R.id.previousITV));
        waitForTexts(activity, "Munch Museum");
    }

    /** The main trip of three days (Thursday the 28th to Saturday the 30th, the first current) visits the museum on its first morning. */
    private void theMainTripVisitingTheMuseumOnDay1() {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        dropTheTrip();
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (1, 'Morning', 0)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 1780000000, 1780172800, 1, 1)", new String[0]);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1780000000, 1780172800)", new String[0]);
        aMorningVisit(5, 1, 100, "Munch Museum", "59.9155", "10.7550", 1, 1);
    }

    /** The trip's morning visit (its id) of a museum (its key, its id, its name and position), on that day at that rank, as the trip sync stores it. */
    private static void aMorningVisit(int visit, int key, int place, String name, String latitude, String longitude, int day, int rank) {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (?, ?, ?, 42, ?, ?)",
                new String[]{String.valueOf(key), String.valueOf(place), name, latitude, longitude});
        VisitDao.saveVisitRelation(visit, place, -1, day, 1, rank, 1, "", "", "", "", 0, false, "", "", -1, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);
    }

    /** The museum's trip: day 1 visits the opera after the museum, day 2 the Viking ships. */
    private void theMainTripVisitingTheMuseumAndTheOperaOnDay1AndTheShipsOnDay2() {
        theMainTripVisitingTheMuseumOnDay1();
        aMorningVisit(6, 3, 101, "Opera House", "59.9075", "10.7531", 1, 2);
        aMorningVisit(7, 4, 102, "Viking Ship Museum", "59.9047", "10.6847", 2, 1);
    }

    /** The itinerary map, opened as the itinerary's map button opens it. */
    private static BrideNixActivity openTheMap() {
        return Robolectric.buildActivity(BrideNixActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrideNixActivity.class).setFlags(67108864)).setup().get();
    }

    /** The main trip of three days (Thursday the 28th to Saturday the 30th, the first current) visits the museum on day 1, the opera on day 2. */
    private void theMainTripOfThreeDaysWithVisitsOnDays1And2() {
        theMainTripVisitingTheMuseumOnDay1();
        aMorningVisit(6, 3, 101, "Opera House", "59.9075", "10.7531", 2, 1);
    }

    @Test
    public void theSwitchOptionSwapsTheCurrentDayWithThePickedOne() throws Exception {
        theMainTripOfThreeDaysWithVisitsOnDays1And2();
        // Opened as the trip order dialog's map icon opens it; its list button shows that dialog again.
        BrideNixSwitchActivity activity = Robolectric.buildActivity(BrideNixSwitchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrideNixSwitchActivity.class).setFlags(67108864)).setup().get();
        waitForTexts(activity, "Munch Museum");
        tap(activity.findViewById(R.id.listBtn));
        tap(waitFor(activity, TripOrderDialog.class).requireView().findViewById(R.id.switchDayLL));
        View dialog = waitFor(activity, ItineraryDaySwitchDialog.class).requireView();
        for (int i = 0; i < 300 && !texts(dialog).contains("28"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("Previous", "Thu", "28", "Next", "OK")));
        tap(dialog.findViewById(R.id.nextITV));
        tap(dialog.findViewById(R.id.nextITV));
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("Sat", "30")));
        tap(dialog.findViewById(R.id.switchDayBtn));
        for (int i = 0; i < 300 && !"Your days have been switched".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Your days have been switched", ShadowToast.getTextOfLatestToast());
        // The museum (day 1's) is now on day 3; the opera stays on day 2.
        String days = "";
        try (Cursor visits = TripDatabase.getInstance(activity).rawQuery2("SELECT ZDAYNUMBER FROM ZVISIT ORDER BY ZPOI", null)) {
            while (visits.moveToNext()) {
                days += visits.getInt(0) + " ";
            }
        }
        assertEquals("3 2 ", days);
    }

    /** Runs the main looper, the app's background work going on meanwhile, until the map's pages show only the visit. */
    private static void waitForTexts(BrideNixActivity activity, String visit) throws InterruptedException {
        List<String> pages = List.of();
        for (int i = 0; i < 300 && !(pages.contains(visit) && pages.size() == 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity.pager);
            pages = new java.util.ArrayList<>();
            for (String text : texts(activity.pager)) {
                if (text.equals("Munch Museum") || text.equals("Opera House") || text.equals("Viking Ship Museum")) {
                    pages.add(text);
                }
            }
        }
        assertEquals(List.of(visit), pages);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theTripOrderDialogListsEachDaysVisitsUnderTheirPeriodOnItsPage() throws Exception {
        theMainTripVisitingTheMuseumAndTheOperaOnDay1AndTheShipsOnDay2();
        ViewPager2 pages = theTripOrderDialogsPages();
        assertEquals(List.of("MORNING", "Move", "Munch Museum", "Move", "Opera House"), pageShowing(pages, "Opera House"));
        pages.setCurrentItem(1);
        assertEquals(List.of("MORNING", "Move", "Viking Ship Museum"), pageShowing(pages, "Viking Ship Museum"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aDragInTheTripOrderDialogStoresOnTheDayOfThePageShownAfterASwipeBack() throws Exception {
        theMainTripVisitingTheMuseumAndTheOperaOnDay1AndTheShipsOnDay2();
        aMorningVisit(8, 5, 103, "Fram Museum", "59.9029", "10.6995", 2, 2);
        ViewPager2 pages = theTripOrderDialogsPages();
        pageShowing(pages, "Opera House");
        // To day 2 and back to day 1, where the opera is dragged above the museum: the page stays, day 1 is current.
        pages.setCurrentItem(1);
        pageShowing(pages, "Fram Museum");
        pages.setCurrentItem(0);
        assertEquals(List.of("MORNING", "Move", "Opera House", "Move", "Munch Museum"), dragAbove(pages, "Opera House", "Munch Museum"));
        assertEquals(0, pages.getCurrentItem());
        assertEquals("101 100 ", placesOfDay(1));
        try (Cursor trip = TripDatabase.getInstance(RuntimeEnvironment.getApplication()).rawQuery2("SELECT ZCURRENTDAYNUMBER FROM ZTRIP WHERE ZISMAIN = 1", null)) {
            assertTrue(trip.moveToFirst());
            assertEquals(1, trip.getInt(0));
        }
        // To day 2, where the Fram Museum is dragged above the ships: stored on day 2, day 1 as it was.
        pages.setCurrentItem(1);
        assertEquals(List.of("MORNING", "Move", "Fram Museum", "Move", "Viking Ship Museum"), dragAbove(pages, "Fram Museum", "Viking Ship Museum"));
        assertEquals(1, pages.getCurrentItem());
        assertEquals("103 102 ", placesOfDay(2));
        assertEquals("101 100 ", placesOfDay(1));
    }

    /** The selected guide's one period is the morning; the switch map's list button ("My itinerary") opens the trip order dialog: its day pages. */
    private static ViewPager2 theTripOrderDialogsPages() throws InterruptedException {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED, ZPERIODTYPECONF) VALUES (7, 'oslo', 1, 3)", new String[0]);
        db.execSQL("INSERT INTO ZPERIODTYPECONFITEM (ZPERIODTYPECONF, ZPERIODTYPE, ZPOSITION) VALUES (3, 1, 0)", new String[0]);
        BrideNixSwitchActivity activity = Robolectric.buildActivity(BrideNixSwitchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrideNixSwitchActivity.class).setFlags(67108864)).setup().get();
        waitForTexts(activity, "Munch Museum");
        tap(activity.findViewById(R.id.listBtn));
        return ((TripOrderDialog) waitFor(activity, TripOrderDialog.class)).viewPager;
    }

    /**
     * Once the pager has settled on a page showing the visit, the finger on the visit's "Move" is drawn up until its row's
     * top passes the other's, then lifted; time runs until that page shows the visit above the other: the current page's texts.
     */
    private static List<String> dragAbove(ViewPager2 pages, String visit, String other) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView days = (androidx.recyclerview.widget.RecyclerView) pages.getChildAt(0);
        View page = null;
        for (int i = 0; i < 300 && (pages.getScrollState() != ViewPager2.SCROLL_STATE_IDLE || page == null || find(page, visit) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            layOut(pages);
            page = days.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        }
        android.graphics.Rect handle = server.Screen.bounds(find(rowOf(page, visit), "Move"));
        int rise = server.Screen.bounds(rowOf(page, visit)).top - server.Screen.bounds(rowOf(page, other)).top + 4;
        long now = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + step * 16, action, handle.exactCenterX(), handle.exactCenterY() - rise * Math.min(step, 9) / 9f, 0);
            pages.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
            layOut(pages);
        }
        List<String> shown = List.of();
        for (int i = 0; i < 300 && !(shown.contains(other) && shown.indexOf(visit) == shown.indexOf(other) - 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            layOut(pages);
            View current = days.getLayoutManager().findViewByPosition(pages.getCurrentItem());
            shown = current == null ? List.of() : texts(current);
        }
        return shown;
    }

    /** The row of the day's list that shows the visit. */
    private static View rowOf(View page, String visit) {
        View row = find(page, visit);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The places the day's visits go to, in their stored order. */
    private static String placesOfDay(int day) {
        String places = "";
        try (Cursor visits = TripDatabase.getInstance(RuntimeEnvironment.getApplication()).rawQuery2("SELECT ZPOI FROM ZVISIT WHERE ZDAYNUMBER = ? ORDER BY ZORDERINPERIOD", new String[]{String.valueOf(day)})) {
            while (visits.moveToNext()) {
                places += visits.getInt(0) + " ";
            }
        }
        return places;
    }

    /** Runs the main looper, the app's background work going on meanwhile, until the pager shows the visit; the texts of its current page. */
    private static List<String> pageShowing(ViewPager2 pages, String visit) throws InterruptedException {
        for (int i = 0; i < 300 && !texts(pages).contains(visit); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(pages);
        }
        return texts(((androidx.recyclerview.widget.RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(pages.getCurrentItem()));
    }

    @Test
    public void nextAfterASwipeShowsOnlyTheNextDaysVisit() throws Exception {
        theMainTripVisitingTheMuseumAndTheOperaOnDay1AndTheShipsOnDay2();
        BrideNixActivity activity = openTheMap();
        waitForTexts(activity, "Munch Museum");
        // The user swipes to the opera's page ("Opera House" "2"), then taps Next.
        activity.pager.setCurrentItem(1);
        for (int i = 0; i < 300 && !texts(activity.pager).containsAll(List.of("Opera House", "2")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity.pager);
        }
        tap(activity.findViewById(R.id.nextITV));
        waitForTexts(activity, "Viking Ship Museum");
    }

    @Test
    public void theSecondVisitsRouteOffersPreviousFromTheFirstVisit() throws Exception {
        theMainTripVisitingTheMuseumAndTheOperaOnDay1AndTheShipsOnDay2();
        // Museums show the guide's symbol "m".
        TripDatabase.getInstance(RuntimeEnvironment.getApplication()).execSQL("UPDATE ZSUBJECT SET ZSYMBOL = 'm' WHERE ZIDMTRIP = 42", new String[0]);
        BrideNixActivity activity = openTheMap();
        waitForTexts(activity, "Munch Museum");
        // The first visit's route starts from no visit before it.
        RouteDialog route = routeOf(activity, "Munch Museum");
        assertFalse(texts(route.requireView()).toString(), texts(route.requireView()).contains("Previous"));
        route.requireDialog().onBackPressed();
        activity.pager.setCurrentItem(1);
        waitForTexts(activity, "Opera House");
        // The opera's route offers the museum (its symbol shows once the route's end is read).
        View dialog = routeOf(activity, "Opera House").requireView();
        for (int i = 0; i < 300 && !texts(dialog).contains("m"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("m", "Previous")));
        // Its tap gives the directions from the museum to the opera.
        tap(dialog.findViewById(R.id.previousPoiBtn));
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://maps.google.com/maps?saddr=59.915500,10.755000&daddr=59.907500,10.753100",
                ((Intent) directions.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /** The route dialog of the visit's page, as the user opens it: a tap on the page, then Directions among its actions. */
    private static RouteDialog routeOf(BrideNixActivity activity, String visit) throws InterruptedException {
        tap(find(activity.pager, visit));
        View actions = waitFor(activity, VisitInfoDialog.class).requireView();
        for (int i = 0; i < 300 && !actions.findViewById(R.id.directionRow).hasOnClickListeners(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(actions.findViewById(R.id.directionRow));
        return (RouteDialog) waitFor(activity, RouteDialog.class);
    }
}
