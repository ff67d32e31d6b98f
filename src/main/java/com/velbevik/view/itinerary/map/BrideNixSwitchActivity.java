/*
 * Runs the itinerary map with its own layout, key names and exits, and inherits all setup and
 * teardown from BrideNixActivity. Back clears this screen's preference keys and then either shows
 * TripOrderDialog, when mapState is a trip with both dates and a visit, or uses the parent's
 * TripEntryActivity launch; the list action always shows TripOrderDialog.
 */
package com.velbevik.view.itinerary.map;

import app.ui.PreferenceStore;

import app.locale.UserPrefs;

import app.guides.NavigationHelper;

import app.poi3.Trip;

import app.config.defaults.AppConfig;

import app.itinerary5.TripOrderDialog;

import com.globus.cosmos.guides.R;

public class BrideNixSwitchActivity extends BrideNixActivity {
    public static final int MAP_SWITCH_FLAG = 0;

    @Override
    public final Class getActivityClass() {
        // Keys from getTitleKey are built with BrideNixActivity's name, so they are distinct
        // from the parent's ItineraryActivity-based keys.
        return BrideNixActivity.class;
    }

    @Override
    public final void backButton() {
        PreferenceStore storage = UserPrefs.getInstance(getApplicationContext());

		// The three keys are the shared subtitle key, the title key built with BrideNixActivity's
		// name, and a "current_selection_" key in the format FenvoLioActivity.getPrefKey uses,
		// here built for BrideNixActivity.
		String[] prefKeys = new String[3];
        prefKeys[0]=getSubtitle();
		prefKeys[1]=getTitleKey();
        String name = BrideNixActivity.class.getName();
        AppConfig.getInstance(getApplicationContext());
        prefKeys[2] = "current_selection_" + name + "_" + AppConfig.keySuffix;
        // The keys are removed before the trip check, so both exits clear them.
        storage.removeKeys(prefKeys);
		Trip trip2 = this.mapState;
		// Example: a null mapState, or a trip with start and end dates but hasVisit false, goes on
		// to super.backButton().
		if (trip2 != null && trip2.startDate != null && trip2.endDate != null && trip2.hasVisit) {
			TripOrderDialog.show11(this);
			return;
		}
		super.backButton();
	}

	@Override
	public final void openItinerary() {
		TripOrderDialog.show11(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.itinerary_map_switch_activity;
	}
}
