package com.velbevik.view.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.livedata.VccViewModel;
import com.velbevik.dao.model.container.travel.TripRole;
import itinerary.ItineraryDayFragment;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class ItineraryActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    private static final String[] TRIP_TABLES = {"ZPOI", "ZTRIP", "ZVISIT", "ZVOYAGE", "ZTI_TRIPROLE_RELATION", "ZTI_VISIT_RELATION", "ZTI_USER_INFO"};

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
    public void showsTheVisitsOfTheTripsCurrentDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = seedTrip();
        // The voyage's visit, stored as the voyage import stores it (for the traveller's role).
        VisitDao.saveVisitRelation(5, 100, -1, 1, 1, 1, 1, "", "", "", "", 0, false, "", "", 0, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);

        ItineraryActivity activity = openItinerary();
        ItineraryFragment fragment = itinerary(activity);
        RecyclerView list = dayList(fragment);
        assertEquals(1, fragment.itineraryState.primaryKey);
        assertNotNull(fragment.guideInfo);
        // One page, the trip's current day, listing its morning and the museum visited then.
        assertEquals(1, fragment.pagerAdapter.getItemCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(showsText(list, "MORNING"));
        assertTrue(showsText(list, "Munch Museum"));
        // An activity visit of the day (type 3) builds its row from itinerary_day_visit_activity_holder.
        assertNotNull(list.getAdapter().createViewHolder(list, 3));

        // Once the trip changes (as an edit saves it), the pager takes all its days and the tab
        // strip shows them: Thursday 28 to Saturday 30 May 2026.
        Trip.touchUpdatedAt(1, db);
        VccViewModel.dismissFor(activity);
        RecyclerView tabs = fragment.tabsRecyclerView;
        for (int i = 0; i < 300 && tabs.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, fragment.pagerAdapter.getItemCount());
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 100);
        assertTrue(showsText(tabs, "Thursday"));
        assertTrue(showsText(tabs, "28"));
    }

    @Test
    public void showsTheDaysActivitiesAndTheDayActivitysPicture() throws Exception {
        TripDatabase db = seedTrip();
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (44, 'Activities', 'activity')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (5, 'Day', 0)", new String[0]);
        // A guide's activity, and the voyage's own one (a shared place) with its picture, as the
        // voyage import stores them; the picture's file comes from the image server.
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT) VALUES (2, 101, 'Opera roof walk', 11, 44)", new String[0]);
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDSHARE, ZNAME, ZCITY, ZSUBJECT) VALUES (3, 900, 'Fjord cruise', 11, 44)", new String[0]);
        db.execSQL("INSERT INTO ZPICTURE (ZIDMTRIP, ZIMAGEFILENAME, ZPOIIDSHARE, ZURI, ZPOSITION) VALUES (55, 'coach_museum.png', 900, '', 0)", new String[0]);
        // The walk in the morning, the cruise all day (the day's activity: period Day, order 0).
        VisitDao.saveVisitRelation(6, 101, -1, 1, 1, 1, 1, "", "", "", "", 0, false, "", "", 0, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);
        VisitDao.saveVisitRelation(7, -1, 900, 1, 5, 0, 1, "", "", "", "", 0, false, "", "", 0, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);

        RecyclerView list = dayList(itinerary(openItinerary()));
        ImageView picture = null;
        for (int i = 0; i < 300 && picture == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // A screen tall enough for both rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            picture = listedPicture(list, 2);
        }
        assertTrue(showsText(list, "Opera roof walk"));
        assertTrue(showsText(list, "Fjord cruise"));
        assertNotNull(picture);
    }

    /** The main trip of three days (epoch seconds) on its first day, with a voyage, in Oslo. */
    private static TripDatabase seedTrip() {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Only this test's trip and places are kept.
        for (String table : TRIP_TABLES) {
            db.execSQL("DELETE FROM " + table, new String[0]);
        }
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED) VALUES (7, 'oslo', 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZSKU) VALUES (11, 7, 'oslo')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (1, 'Morning', 0)", new String[0]);
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (1, 100, 'Munch Museum', 11, 42, 59.9155, 10.7550)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 1780000000, 1780172800, 1, 1)", new String[0]);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1780000000, 1780172800)", new String[0]);
        return db;
    }

    /**
     * The itinerary as NavigationHelper.openItinerary starts it (no extras), once the trip, its
     * role and its day have loaded on the executors (results are posted to the main thread), its
     * day's list laid out on a 480 x 800 screen.
     */
    private static ItineraryActivity openItinerary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ItineraryActivity activity = Robolectric.buildActivity(ItineraryActivity.class,
                new Intent(context, ItineraryActivity.class)).setup().get();
        ItineraryFragment fragment = itinerary(activity);
        assertTrue(fragment.isAdded());
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getItemCount() == 0 || fragment.guideInfo == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = dayList(fragment);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    private static ItineraryFragment itinerary(ItineraryActivity activity) {
        return (ItineraryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itinerary_fragment_ref);
    }

    /** A picture within lists nested this deep in the view (in the day's list: a row's picture list). */
    private static ImageView listedPicture(View view, int depth) {
        if (depth == 0 && view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.isShown()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = listedPicture(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? depth - 1 : depth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView dayList(ItineraryFragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ItineraryDayFragment && child.getView() != null) {
                return ((ItineraryDayFragment) child).recyclerView;
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
