/*
 * One Robolectric test opens CruiseNavigationMapActivity with a start point, an end point and a
 * port code. It follows these through two fragment levels: the activity's
 * CruiseNavigationMapFragment, and the route fragment under CURRENT_FRAGMENT_MAP in that
 * fragment's child manager. The route fragment's arguments must carry the same three values. The
 * test then waits for the store banner to be hidden by work on another executor.
 */
package com.velbevik.view.travel.destination.map.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.geo.GeoPoint;

@RunWith(RobolectricTestRunner.class)
public class CruiseNavigationMapActivityTest {

    @Test
    public void showsTheRouteToTheShip() throws InterruptedException {
        // As TripLoadTask sends it: start, end and the port code.
        String start = new GeoPoint(59.91, 10.75).serialize();
        String end = new GeoPoint(59.90, 10.73).serialize();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruiseNavigationMapActivity.class);
        intent.putExtra("KGS", start);
        intent.putExtra("KGE", end);
        intent.putExtra("KRC", 7);
        CruiseNavigationMapActivity activity =
                Robolectric.buildActivity(CruiseNavigationMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map_ex_routing_fragment);
        assertTrue(map instanceof CruiseNavigationMapFragment);
        // The route fragment lives in the map fragment's child manager; the activity's own manager
        // does not search child managers by tag.
        Fragment route = map.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(route);
        assertNotNull(route.getView());
        assertEquals(start, route.getArguments().getString("KGS"));
        assertEquals(end, route.getArguments().getString("KGE"));
        assertEquals(7, route.getArguments().getInt("KRC"));
        // The store banner (ActionTask kind 21, on the network executor): hidden, as no guide here is for sale.
        View banner = map.getView().findViewById(R.id.searchBtn);
        // Up to 300 rounds of 50 ms, about 15 seconds, because the banner's visibility is set
        // after background work; the loop ends once it is GONE.
        for (int i = 0; i < 300 && banner.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, banner.getVisibility());
    }
}
