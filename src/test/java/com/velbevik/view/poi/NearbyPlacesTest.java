package com.velbevik.view.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
        int tileMuseum;
        try (Cursor cursor = db.rawQuery2("SELECT Z_PK FROM ZPOI WHERE ZIDMTRIP = 100", null)) {
            cursor.moveToFirst();
            tileMuseum = cursor.getInt(0);
        }
        // The page of the Tile Museum, as a geofence notification opens it.
        Intent intent = new Intent(context, BrowseResultPoiGeofenceActivity.class);
        intent.putExtra("KEY_MODE", 399);
        intent.putExtra("_id", tileMuseum);
        intent.putExtra("ZSUBJECT_ZIDMTRIP", 42);
        intent.putExtra("ZSUBJECT_ZTYPE", "poi");
        intent.putExtra("BCD_N_1", tileMuseum);
        intent.putExtra("BCD_51", tileMuseum + "###42###poi");
        BrowseResultPoiGeofenceActivity activity = Robolectric.buildActivity(BrowseResultPoiGeofenceActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.pager);
        await(() -> {
            layout(pager);
            View nearby = activity.findViewById(R.id.nearByInc);
            return nearby != null && nearby.isShown();
        });
        activity.findViewById(R.id.nearByInc).performClick();
        CoordinateGuideFragment[] list = new CoordinateGuideFragment[1];
        await(() -> {
            list[0] = find(activity.getSupportFragmentManager());
            return list[0] != null && list[0].adapter != null && list[0].adapter.getItemCount() > 0;
        });
        assertNotNull(list[0]);
        // Of the guide's places, the Convent Museum lies around the Tile Museum.
        assertEquals(1, list[0].adapter.getItemCount());
    }

    private static CoordinateGuideFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof CoordinateGuideFragment) {
                return (CoordinateGuideFragment) fragment;
            }
            CoordinateGuideFragment found = find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
