/*
 * Opens LocateMapActivity the way a POI detail's route action does: a bundle built by
 * TravelUtils.buildMapBundle with centre, zoom and route mode, plus a city id. It checks the route
 * button's text, the centre coordinates, the zoom passed on to the map fragment, and that the
 * waiting bar is hidden once the screen's background task has run.
 */
package com.velbevik.view.map.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.work.TravelUtils;
import poi.MapMode;

@RunWith(RobolectricTestRunner.class)
public class LocateMapActivityTest {

    @Test
    public void opensTheMapToRouteToAPoi() throws Exception {
        // As RouteDialog opens it from a POI detail.
        Bundle bundle = TravelUtils.buildMapBundle(59.91, 10.75, 14, MapMode.FOR_ROUTE_POI_DETAIL);
        bundle.putInt("CITY_ID", 3);
        bundle.putBoolean("forceOnline", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocateMapActivity.class).putExtras(bundle);
        LocateMapActivity activity = Robolectric.buildActivity(LocateMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.Route), ((TextView) activity.findViewById(R.id.routeBtn)).getText().toString());
        // A delta of 0.0 demands exact equality, so the centre must be the bundle's values with no
        // conversion in between.
        assertEquals(59.91, activity.centerLatitude, 0.0);
        assertEquals(10.75, activity.centerLongitude, 0.0);
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(map);
        // The zoom reaches the map fragment as an int argument under this key.
        assertEquals(14, map.getArguments().getInt("com.velbevik.osm.views.zoom"));
        // The waiting bar shown for the screen's background task (MapDataTask kind 16) is hidden
        // once the task has run.
        View waiting = activity.findViewById(R.id.waitingCenterLocationPB);
        // The poll stops as soon as the bar is no longer visible, after at most 300 rounds of 50
        // ms; the bar must then be GONE, not INVISIBLE.
        for (int i = 0; i < 300 && waiting.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, waiting.getVisibility());
    }
}
