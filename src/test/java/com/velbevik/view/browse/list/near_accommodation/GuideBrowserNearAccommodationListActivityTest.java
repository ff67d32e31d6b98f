package com.velbevik.view.browse.list.near_accommodation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nearby.NearAccommodationListFragment;
import app.solvovia.ObjectWrapper;
import browse.BrowseSource;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserNearAccommodationListActivityTest {

    @Test
    public void opensThePlacesNearTheAccommodationToAddToTheTrip() {
        // As the near-accommodation map opens its list.
        ObjectWrapper.getInstance().target = BrowseSource.ADD_TO_MY_TRIP;
        GuideBrowserNearAccommodationListActivity activity = Robolectric.buildActivity(GuideBrowserNearAccommodationListActivity.class).setup().get();

        NearAccommodationListFragment fragment = (NearAccommodationListFragment) activity.currentFragment;
        assertEquals(BrowseSource.ADD_TO_MY_TRIP, fragment.mode);
        assertTrue(fragment.isTourBrowser());
    }
}
