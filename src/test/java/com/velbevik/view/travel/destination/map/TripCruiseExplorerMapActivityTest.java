/*
 * One Robolectric test opens TripCruiseExplorerMapActivity with a cruise id extra, as its caller
 * does. It checks that the id reaches the activity's field and the map fragment's arguments. It
 * also checks that the fragment is added under the CURRENT_FRAGMENT_MAP tag with a view, and that
 * the pager is visible with an adapter.
 */
package com.velbevik.view.travel.destination.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripCruiseExplorerMapActivityTest {

    @Test
    public void showsTheCruiseMap() {
        // As CruiseClickListener opens it for one cruise.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripCruiseExplorerMapActivity.class);
        intent.putExtra("ZTIDES_ZCRUISEID", 12);
        TripCruiseExplorerMapActivity activity =
                Robolectric.buildActivity(TripCruiseExplorerMapActivity.class, intent).setup().get();
        // A single idle runs the fragment transactions and messages posted during setup; nothing
        // here waits on background work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(12, activity.cruiseId);
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(map);
        assertNotNull(map.getView());
        // The intent extra and the fragment argument use the same ZTIDES_ZCRUISEID key, and 12
        // must come through unchanged.
        assertEquals(12, map.getArguments().getInt("ZTIDES_ZCRUISEID"));
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        assertNotNull(activity.viewPager.getAdapter());
    }
}
