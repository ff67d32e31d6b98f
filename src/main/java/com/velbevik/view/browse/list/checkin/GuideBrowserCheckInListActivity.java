/*
 * Opens the check-in list screen, which has no extras, and supplies the check-in list fragment to
 * the shared browser shell. Back navigation first asks the fragment whether it handled the press.
 * If it did not, a background ScreenTask runs.
 */
package com.velbevik.view.browse.list.checkin;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;

import app.guide6.GuideCheckInListFragment;

import app.concurrent.AppExecutors;

import app.guide.loader.ScreenTask;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserCheckInListActivity extends BaseGuideBrowserListActivity {

    /**
     * Does nothing when GuideUtilsKt reports the calling activity unavailable. Otherwise it
     * launches this activity by class.
     */
    public static void start(FragmentActivity activity) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        NavigationHelper.launchActivity(activity, GuideBrowserCheckInListActivity.class, true);
    }

    @Override
    public final String getTrackingName() {
        return "Browse-check-in";
    }

    @Override
    public final void backButton() {
        // A true result from isReady means the fragment handled back itself, for example by
        // closing its search, so nothing else happens.
        if (currentFragment != null && currentFragment.isReady()) {
            return;
        }
        // The task runs through AppExecutors.runBackground rather than on the calling thread.
        AppExecutors.runBackground(new ScreenTask(this, 22));
    }

    @Override
    public final Fragment createFragment() {
        return new GuideCheckInListFragment();
    }
}
