package com.velbevik.view.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class ItineraryActivityTest {

    @Test
    public void showsTheItineraryDaysPagerInListMode() {
        ItineraryActivity activity = Robolectric.buildActivity(ItineraryActivity.class).setup().get();

        ItineraryFragment fragment = (ItineraryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itinerary_fragment_ref);
        assertTrue(fragment.isResumed());
        assertSame(fragment.pagerAdapter, fragment.viewPager.getAdapter());
        assertSame(fragment.tabsAdapter, fragment.tabsRecyclerView.getAdapter());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.journalIconTV).getVisibility());
        assertFalse(UserPrefs.getInstance(activity).getBoolean("IS_MAP_MODE", true));
    }
}
