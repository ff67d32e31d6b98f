package com.velbevik.view.itinerary.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BrideNixActivityTest {

    @Test
    public void showsTheMapWithTheItineraryPager() {
        BrideNixActivity activity = Robolectric.buildActivity(BrideNixActivity.class).setup().get();

        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        assertNotNull(map);
        assertTrue(map.isAdded());
        assertEquals(R.id.map_fragment_container, ((View) map.getView().getParent()).getId());
        assertSame(activity.pagerAdapter, activity.pager.getAdapter());
        assertEquals(View.VISIBLE, activity.pager.getVisibility());
        assertTrue(UserPrefs.getInstance(activity).getBoolean("IS_MAP_MODE", false));
    }
}
