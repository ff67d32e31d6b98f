package com.velbevik.view.browse.map.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import browse.BrowseSource;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserMapFavActivityTest {

    @Test
    public void showsTheMapWithTheFavoritePois() throws Exception {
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
        db.execSQL("UPDATE ZPOI SET ZFAVORITE = 1 WHERE ZIDMTRIP = 100", null);
        // Adding a favorite to the trip opens the favorites list, whose map button
        // (FavoriteClickListener) then starts the map with no extras.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideUtilsKt.openFavoriteBrowser(BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, false, caller);
        Robolectric.buildActivity(GuideFavoriteBrowserListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        GuideBrowserMapFavActivity activity = Robolectric.buildActivity(GuideBrowserMapFavActivity.class,
                new Intent(context, GuideBrowserMapFavActivity.class)).setup().get();
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        assertEquals(1, activity.adapter.getItemCount());
    }
}
