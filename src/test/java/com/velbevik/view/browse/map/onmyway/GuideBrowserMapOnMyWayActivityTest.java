/*
 * Checks that the on-my-way map, started with no extras after the on-my-way list has run, shows a
 * map fragment and three places. The test seeds the Oslo guide and three places, and gives the
 * guide period configuration 9 with periods 3, 4 and 5 in that order. The main trip is put on day
 * 1 in period 4, with a hotel visit in period 3 and a ship museum visit in period 5. The list and
 * then the map are built from the app's own start path before the adapter count is checked.
 */
package com.velbevik.view.browse.map.onmyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.browse.list.on_my_way.GuideBrowserOnMyWayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserMapOnMyWayActivityTest {

    @Test
    public void showsTheMapWithThePoisOnTheWay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (2, 101, 'Viking Ship Museum', 5, 11, 42, 59.9049, 10.6845)", null);

        // The main trip on its current day and period (4): this morning's stop is the hotel
        // (period 3), this evening's the ship museum (period 5); the museums are places of the
        // current period.
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (3, 200, 'Grand Hotel', 5, 11, 42, 59.9139, 10.7522)", null);
        // Zeroes the share and local ids of every place, the hotel included, so they equal the
        // ZPOIIDSHARE and ZPOIIDLOCAL of 0 that the visits below carry.
        db.execSQL("UPDATE ZPOI SET ZIDSHARE = 0, ZIDLOCAL = 0", null);
        // Configuration 9 is the one that the period configuration items below reference.
        db.execSQL("UPDATE ZGUIDE SET ZPERIODTYPECONF = 9 WHERE ZIDMTRIP = 7", null);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 4)", null);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", null);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 77, 1)", null);
        // Periods 3, 4 and 5 each become non-accommodation periods, placed in configuration 9 at a
        // position equal to their own number, which orders them 3, 4, 5 with the current period 4
        // in the middle.
        for (int period = 3; period <= 5; period++) {
            db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZISACCOMMODATION) VALUES (" + period + ", 0)", null);
            db.execSQL("INSERT INTO ZPERIODTYPECONFITEM (ZPERIODTYPE, ZPERIODTYPECONF, ZPOSITION) VALUES (" + period + ", 9, " + period + ")", null);
        }
        // Only period 4, the trip's current period, is tied to subject 42.
        db.execSQL("INSERT INTO ZPERIODTYPESUBJECT (ZPERIODTYPE, ZSUBJECT) VALUES (4, 42)", null);
        // Both visits are on day 1: the hotel, by ZIDMTRIP 200, in period 3, and the ship museum,
        // 101, in period 5, each first in its period.
        db.execSQL("INSERT OR REPLACE INTO ZVISIT (Z_PK, ZTRIP, ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL, ZDAYNUMBER, ZPERIODTYPE, ZORDERINPERIOD) VALUES (1, 1, 200, 0, 0, 1, 3, 0)", null);
        db.execSQL("INSERT OR REPLACE INTO ZVISIT (Z_PK, ZTRIP, ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL, ZDAYNUMBER, ZPERIODTYPE, ZORDERINPERIOD) VALUES (2, 1, 101, 0, 0, 1, 5, 0)", null);
        // A single statement links both visits, Z_PK 1 and 2, to voyage 77 under role 2, the main
        // role set above.
        db.execSQL("INSERT OR REPLACE INTO ZTI_VISIT_RELATION (ZVOYAGEID, ZTRIPROLEID, ZVISITPK) VALUES (77, 2, 1), (77, 2, 2)", null);
        // The on-my-way list of the category, whose map button (OnMyWayClickListener) then
        // starts the map with no extras.
        androidx.fragment.app.FragmentActivity caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        GuideBrowserOnMyWayListActivity.start(42, caller);
        // The list is built from that intent and set up before the map, in the same order as in
        // the app.
        Robolectric.buildActivity(GuideBrowserOnMyWayListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        GuideBrowserMapOnMyWayActivity activity = Robolectric.buildActivity(GuideBrowserMapOnMyWayActivity.class,
                new Intent(context, GuideBrowserMapOnMyWayActivity.class)).setup().get();
        // Polls for up to about 15 seconds until three places load.
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        assertEquals(3, activity.adapter.getItemCount());
    }
}
