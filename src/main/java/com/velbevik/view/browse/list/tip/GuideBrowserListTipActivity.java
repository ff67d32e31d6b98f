/*
 * Tip browse list that hosts GuideBrowserTipListFragment and reports itself as Browse-tip. On a
 * back press the fragment does not consume, it opens the trip entry screen.
 */
package com.velbevik.view.browse.list.tip;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserListTipActivity extends BaseGuideBrowserListActivity {

	@Override
	public final String getTrackingName() {

		return "Browse-tip";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {

		// The listener is added before super.onCreate, so it is already registered while the base
		// class sets the screen up.
		GuideUtilsKt.addIntentFragmentListener(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public final Fragment createFragment() {

		return new GuideBrowserTipListFragment();
	}

	@Override
	public final void backButton() {

		if (currentFragment != null && currentFragment.isReady()) {

			return;
		}

		TripEntryActivity.launch(this, true, false);
	}
}
