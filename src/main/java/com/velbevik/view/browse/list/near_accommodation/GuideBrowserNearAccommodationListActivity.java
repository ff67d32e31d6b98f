/*
 * Hosts a NearAccommodationListFragment in a guide browse list and routes back presses: the
 * fragment gets the first chance, and otherwise the itinerary opens.
 */
package com.velbevik.view.browse.list.near_accommodation;

import androidx.fragment.app.Fragment;

import app.nearby.NearAccommodationListFragment;

import app.guides.NavigationHelper;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;

public class GuideBrowserNearAccommodationListActivity extends BaseGuideBrowserListActivity {

	public final static int requestCode = 0;

	@Override
	public final Fragment createFragment() {

		return new NearAccommodationListFragment();
	}

	@Override
	public final void backButton() {

		// A true isReady means the fragment handled back itself, so no navigation happens.
		if (currentFragment != null && currentFragment.isReady()) {

			return;
		}

		NavigationHelper.openItinerary(this, true);
	}
}
