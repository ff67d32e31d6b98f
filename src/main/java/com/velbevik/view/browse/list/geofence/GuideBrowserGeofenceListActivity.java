/*
 * Runs the geofence browse screen with a BrowseSelectionFragment. On back it starts a background
 * task unless the fragment handled the press.
 */
package com.velbevik.view.browse.list.geofence;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;

import app.async.BackgroundTask;

import app.concurrent.AppExecutors;

import app.guide.browse.BrowseSelectionFragment;

public class GuideBrowserGeofenceListActivity extends BaseGuideBrowserListActivity {

    @Override
    public final String getTrackingName() {
        return "Browse-geofence";
    }

    @Override
    public final void backButton() {
        if (currentFragment != null && currentFragment.isReady()) {
            return;
        }
        // Only reached when the fragment's isReady returned false or no fragment is attached.
        AppExecutors.runBackground(new BackgroundTask(this, 8));
    }

    @Override
    public final Fragment createFragment() {
        return new BrowseSelectionFragment();
    }
}
