/*
 * Browse list activity that shows an OnMyWayListFragment and reports itself as Browse-on-my-way.
 * Callers enter through start, which sets the shared browse target and stores the chosen category
 * in user preferences before launching the activity.
 */
package com.velbevik.view.browse.list.on_my_way;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;

import app.guides.NavigationHelper;

import browse.BrowseSource;

import app.solvovia.ObjectWrapper;

import app.config.defaults.AppConfig;

import app.locale.UserPrefs;

import app.guide.onmyway.OnMyWayListFragment;

public class GuideBrowserOnMyWayListActivity extends BaseGuideBrowserListActivity {

	@Override
	public final String getTrackingName() {

		return "Browse-on-my-way";
	}

	public static void start (final int categoryId, final FragmentActivity activity) {

		// Sets the shared browse target to ADD_TO_MY_TRIP ahead of the launch.
		ObjectWrapper.getInstance().target = BrowseSource.ADD_TO_MY_TRIP;

		// Store the category id under this screen's current subject key
		final Context app = activity.getApplicationContext();
		// The value comes first and the key second. With keySuffix S, the key is
		// KY_CURRENT_SUBJECT_ followed by this class name, then _S.
		UserPrefs.getInstance(activity.getApplicationContext()).
				putInt(categoryId, "KY_CURRENT_SUBJECT_" + GuideBrowserOnMyWayListActivity.class.getName() + "_" + AppConfig.getInstance(app).keySuffix);

		final Intent intent = new Intent(activity.getApplicationContext(), GuideBrowserOnMyWayListActivity.class);
		NavigationHelper.launchIntent(activity, intent, true);
	}

	@Override
	public final Fragment createFragment() {

		return new OnMyWayListFragment();
	}

	@Override
	public final void backButton() {

		// Back falls through to the itinerary only when the fragment did not handle it.
		if (currentFragment != null && currentFragment.isReady()) {

			return;
		}

		NavigationHelper.openItinerary(this, true);
	}
}
