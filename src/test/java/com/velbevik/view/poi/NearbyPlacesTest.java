package com.velbevik.view.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.globus.cosmos.guides.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.guide.browser.CoordinateGuideFragment;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;
import server.Screen;

/** The places around a point of interest, as its page's nearby button lists them (downloaded Lisbon guide). */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void thePoisPageListsTheMuseumsAroundIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        TripDatabase db = TripDatabase.getInstance(context);
        GuideQueries.selectGuide("lisbon", db);
        // A museum of the guide a few streets from the Tile Museum, as the guide download stores it.
        db.execSQL("INSERT INTO ZPOI (ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZLATITUDE, ZLONGITUDE, ZISACTIVE, ZHIDDEN) VALUES (102, 'Convent Museum', 5, 21, 42, 38.7260, -9.1150, 1, 0)", new String[0]);
        BrowseResultPoiGeofenceActivity activity = openPlacePage(context, 100);
        View pager = activity.findViewById(R.id.pager);
        await(() -> {
            Screen.layOut(pager);
            View nearby = activity.findViewById(R.id.nearByInc);
            return nearby != null && nearby.isShown();
        });
        activity.findViewById(R.id.nearByInc).performClick();
        CoordinateGuideFragment[] list = new CoordinateGuideFragment[1];
        await(() -> {
            list[0] = (CoordinateGuideFragment) Screen.find(activity.getSupportFragmentManager(), CoordinateGuideFragment.class);
            return list[0] != null && list[0].adapter != null && list[0].adapter.getItemCount() > 0;
        });
        assertNotNull(list[0]);
        // Of the guide's places, the Convent Museum lies around the Tile Museum.
        assertEquals(1, list[0].adapter.getItemCount());
    }

    /** The page of a place of the downloaded guide (by its id in the guide), as a geofence notification opens it. */
    public static BrowseResultPoiGeofenceActivity openPlacePage(Context context, int placeId) {
        int row;
        try (Cursor cursor = TripDatabase.getInstance(context).rawQuery2("SELECT Z_PK FROM ZPOI WHERE ZIDMTRIP = ?", new String[]{String.valueOf(placeId)})) {
            cursor.moveToFirst();
            row = cursor.getInt(0);
        }
        return openPlaceRow(context, row, 42);
    }

    /** The page of the place stored at row, of that subject, as a geofence notification opens it. */
    public static BrowseResultPoiGeofenceActivity openPlaceRow(Context context, int row, int subject) {
        Intent intent = new Intent(context, BrowseResultPoiGeofenceActivity.class);
        intent.putExtra("KEY_MODE", 399);
        intent.putExtra("_id", row);
        intent.putExtra("ZSUBJECT_ZIDMTRIP", subject);
        intent.putExtra("ZSUBJECT_ZTYPE", "poi");
        intent.putExtra("BCD_N_1", row);
        intent.putExtra("BCD_51", row + "###" + subject + "###poi");
        return Robolectric.buildActivity(BrowseResultPoiGeofenceActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
