/*
 * One Robolectric test opens TripExplorerMapActivity with no extras and checks that its map
 * fragment is added with a view, under the CURRENT_FRAGMENT_MAP tag and in map_fragment_container.
 */
package com.velbevik.view.travel.destination.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripExplorerMapActivityTest {

    @Test
    public void showsTheTravelMap() {
        // ActionClickListener opens it with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripExplorerMapActivity.class);
        TripExplorerMapActivity activity = Robolectric.buildActivity(TripExplorerMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(map);
        assertNotNull(map.getView());
        // Finding the same instance by tag and by container id shows the fragment sits in that
        // container and is the one tagged as the current map.
        assertSame(map, activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment_container));
    }
}
