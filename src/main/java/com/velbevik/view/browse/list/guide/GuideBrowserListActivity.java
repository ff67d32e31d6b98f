/*
 * Main guide browse screen. start records the browse source in the shared ObjectWrapper singleton
 * and may save the subject id to preferences. GuideBrowserListFragment later reads that id back
 * through a key of the same format, its getTitleKey. backButton chooses the previous screen from
 * the same shared source. Because the source is process-wide, the most recent start call decides
 * where back goes for this screen and for the favorites screen.
 */
package com.velbevik.view.browse.list.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.tip.GuideBrowserTipListFragment;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.async.BackgroundTask;

import browse.BrowseSource;

import app.concurrent.AppExecutors;

import app.config.defaults.AppConfig;

import app.solvovia.ObjectWrapper;

import app.locale.UserPrefs;

import app.guides.NavigationHelper;

import app.ui.BaseTask;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserListActivity extends BaseGuideBrowserListActivity {

    public static void start(int subjectId, BrowseSource mode, Activity activity) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        // Set before the availability of a subject is checked, so a call with a null mode clears
        // any earlier source.
        ObjectWrapper.getInstance().target = mode;
        Context appContext = activity.getApplicationContext();
        BaseTask prefs = UserPrefs.getInstance(appContext);
        String className = GuideBrowserListActivity.class.getName();
        // Both a positive id and a mode are needed. For example, a subjectId of 0 or a null mode
        // saves nothing and keeps any earlier stored id.
        if (subjectId > 0 && mode != null) {
            String modeStr = String.valueOf(mode);
            AppConfig.getInstance(appContext);
            // The key is "KY_CURRENT_SUBJECT_", the mode's string form, this class's full name and
            // AppConfig.keySuffix, joined by underscores. That matches
            // GuideBrowserListFragment.getTitleKey, so the fragment reads this id back. The
            // AppConfig instance is obtained first, and only the static suffix enters the key.
            prefs.saveInt(subjectId, "KY_CURRENT_SUBJECT_" + modeStr + "_" + className + "_" + AppConfig.keySuffix);
        }

        Intent intent = new Intent(activity, GuideBrowserListActivity.class);
        NavigationHelper.launchIntent(activity, intent, true);
    }

    @Override
    public final void backButton() {
        // When the fragment reports it handled back, for example by closing an open search,
        // navigation stops here.
        if (currentFragment != null && currentFragment.isReady()) {
            return;
        }

        if (currentFragment instanceof GuideBrowserTipListFragment) {
            // A tip list fragment goes to trip entry whatever the stored source is.
            TripEntryActivity.launch(this, true, false);
            return;
        }
        // Unlike the favorites screen, a null source is not mapped here. It falls to the final
        // branch, which also opens the guide screen.
        BrowseSource source = (BrowseSource) ObjectWrapper.getInstance().target;
        if (source == BrowseSource.FAVORITE_LIST) {
            AppExecutors.runBackground(new BackgroundTask(this, 13));
        } else if (source == BrowseSource.ADD_TO_MY_TRIP || source == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            NavigationHelper.openItinerary(this, true);
        } else if (source == BrowseSource.ACCOMMODATION_GENIUS) {
            ItineraryGeniusActivity.launchGenius(this);
        } else if (source == BrowseSource.ACCOMMODATION) {
            ItineraryActivity.start(this, true);
        } else {
            // Handles GUIDE, null and any other source not matched above.
            GuideActivity.start(this);
        }
    }

    @Override
    public final Fragment createFragment() {
        return new GuideBrowserListFragment();
    }
}
