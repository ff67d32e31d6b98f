/*
 * Robolectric tests for the places listed near today's accommodation. A shared helper seeds the
 * app's singleton trip database with a city guide, one subject, three places and a main trip whose
 * current day holds a hotel visit. The first test opens the list activity and checks the laid-out
 * rows. The second calls the date query directly, with opening hours added for the museum, and
 * removes those hours afterwards.
 */
package com.velbevik.view.browse.list.near_accommodation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.delegate.PoiHelper;
import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserNearAccommodationListActivityTest {

    @Test
    public void listsThePoisNearTodaysAccommodation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        seedTodaysAccommodation(context);
        // As the near-accommodation map opens its list.
        GuideBrowserNearAccommodationListActivity activity = Robolectric.buildActivity(GuideBrowserNearAccommodationListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // The adapter may still be empty right after setup, so this polls up to 300 times at 50
        // ms, about 15 s in all. Each round idles the main looper so that posted results arrive,
        // and the loop stops at the first row.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One row only: the place at 40°N 20°E lies far from the hotel, and the hotel itself is
        // not expected in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates row views only during layout, so without measuring and laying it
        // out at 480 by 800 pixels showsText would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // For the distance check below: 0.0016° of latitude is about 178 m and 0.0028° of
        // longitude at 59.9°N is about 156 m. That gives about 237 m, or 0.147 mi, which the test
        // expects to see as 0.15 mi.
        assertTrue(showsText(list, "Munch Museum"));
        // About 240 m from the hotel.
        assertTrue(showsText(list, "0.15 mi"));
    }

    @Test
    public void aMuseumClosedTodayIsNotListedForTomorrowWhenItsWeekdayIsClosed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = seedTodaysAccommodation(context);
        OffsetDateTime today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().atOffset(ZoneOffset.UTC);
        // The Munch Museum opens on today's weekday only, and is closed today for a holiday.
        db.execSQL("INSERT OR REPLACE INTO ZOPERATIONHOURS (ZIDMTRIP, ZPOI, ZRANGETYPE, ZSTATE, Z" + today.getDayOfWeek()
                + ") VALUES (9101, 100, 'all_year', 'open', 1)", null);
        // The test expects this dated closing to outweigh today's weekday opening, and tomorrow
        // falls on another weekday with no opening flag.
        db.execSQL("INSERT OR REPLACE INTO ZOPERATIONHOURS (ZIDMTRIP, ZPOI, ZRANGETYPE, ZSTATE, ZONDATE) VALUES (9102, 100, 'on_date', 'closed', "
                + today.toEpochSecond() + ")", null);
        // The list sorted by the trip's dates, today and tomorrow, as the screen loads it.
        try (Cursor c = PoiHelper.queryPoisByDate("trip_dates", today, today.plusDays(2), null, false, db)) {
            assertEquals(0, c.getCount());
        } finally {
            // Runs even when the assertion fails, so these hours rows do not stay in the shared
            // database for later tests.
            db.execSQL("DELETE FROM ZOPERATIONHOURS WHERE ZPOI = 100", null);
        }
    }

    /**
     * Seeds the shared database and returns it so that a test can add rows. Fixed keys with INSERT
     * OR REPLACE let it run again in the same JVM without duplicates. Places 100, 101 and 200 all
     * belong to city 11, category 5 and subject 42.
     */
    private static TripDatabase seedTodaysAccommodation(Context context) {
        TripDatabase db = TripDatabase.getInstance(context);
        // The database outlives a test in this JVM: only this test's places are kept.
        db.execSQL("DELETE FROM ZPOI", null);
        db.execSQL("INSERT OR REPLACE INTO ZREGIONTYPE (ZIDMTRIP, ZSKU) VALUES (1, 'city')", null);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZSUBJECTCONF, ZISSELECTED) VALUES (7, 'oslo', 3, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZREGIONTYPE, ZSKU) VALUES (11, 7, 1, 'oslo')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECTCONFITEM (ZIDMTRIP, ZSUBJECT, ZSUBJECTCONF) VALUES (1, 42, 3)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (5, 42, 'Art')", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (1, 100, 'Munch Museum', 5, 11, 42, 59.9155, 10.7550)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (2, 101, 'Viking Ship Museum', 5, 11, 42, 40.0, 20.0)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (3, 200, 'Grand Hotel', 5, 11, 42, 59.9139, 10.7522)", null);
        // The guide's import stores each place's position with its sines and cosines, which the
        // distance query reads.
        double[][] places = {{1, 59.9155, 10.7550}, {2, 40.0, 20.0}, {3, 59.9139, 10.7522}};
        // Converts each position to radians first, so 59.9155° becomes about 1.0457 before its
        // sine and cosine are stored.
        for (double[] place : places) {
            double lat = Math.toRadians(place[1]);
            double lon = Math.toRadians(place[2]);
            db.execSQL("UPDATE ZPOI SET ZSINLAT = " + Math.sin(lat) + ", ZSINLON = " + Math.sin(lon) + ", ZCOSLAT = "
                    + Math.cos(lat) + ", ZCOSLON = " + Math.cos(lon) + " WHERE Z_PK = " + (int) place[0], null);
        }
        // Today's accommodation in the main trip: the hotel, visited on the current day.
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 4)", null);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", null);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 77, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZISACCOMMODATION) VALUES (3, 1)", null);
        // The museums are places of the trip's current period.
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZISACCOMMODATION) VALUES (4, 0)", null);
        // The link below is a plain INSERT, so the old row is deleted first to keep a single link
        // when the seeding runs again.
        db.execSQL("DELETE FROM ZPERIODTYPESUBJECT WHERE ZPERIODTYPE = 4", null);
        db.execSQL("INSERT INTO ZPERIODTYPESUBJECT (ZPERIODTYPE, ZSUBJECT) VALUES (4, 42)", null);
        // Visit 1 places the hotel, place 200, on day 1 of trip 1, which is the trip's current
        // day, under accommodation period type 3.
        db.execSQL("INSERT OR REPLACE INTO ZVISIT (Z_PK, ZTRIP, ZPOI, ZDAYNUMBER, ZPERIODTYPE, ZORDERINPERIOD) VALUES (1, 1, 200, 1, 3, 0)", null);
        db.execSQL("INSERT OR REPLACE INTO ZTI_VISIT_RELATION (ZVOYAGEID, ZTRIPROLEID, ZVISITPK) VALUES (77, 2, 1)", null);
        return db;
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text has
     * exactly the given characters.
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
}
