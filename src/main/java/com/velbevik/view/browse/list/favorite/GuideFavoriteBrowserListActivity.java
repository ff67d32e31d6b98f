/*
 * Shows the favorites list and decides where back goes from the browse source kept in the shared
 * ObjectWrapper singleton. GuideBrowserListActivity.start writes that source. A null source counts
 * as GUIDE. Any source not listed here closes the screen with a cancelled result.
 */
package com.velbevik.view.browse.list.favorite;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import app.async.BackgroundTask;

import browse.BrowseSource;

import app.concurrent.AppExecutors;

import favorites.FavoriteBrowserFragment;

import app.solvovia.ObjectWrapper;

import app.guides.NavigationHelper;

public class GuideFavoriteBrowserListActivity extends BaseGuideBrowserListActivity {

    /**
     * The result code set when no known source matches and the activity simply finishes.
     */
    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    @Override
    public final void backButton() {
        if (currentFragment != null && currentFragment.isReady()) {
            return;
        }
        // The cast assumes the shared target holds a BrowseSource or null. Another type stored
        // there would throw ClassCastException.
        BrowseSource source = (BrowseSource) ObjectWrapper.getInstance().target;
        if (source == null) {
            source = BrowseSource.GUIDE;
        }

        if (source == BrowseSource.FAVORITE_LIST) {
            AppExecutors.runBackground(new BackgroundTask(this, 5));
        } else if (source == BrowseSource.GUIDE) {
            GuideActivity.start(this);
        } else if (source == BrowseSource.ADD_TO_MY_TRIP || source == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            NavigationHelper.openItinerary(this, true);
        } else if (source == BrowseSource.ACCOMMODATION_GENIUS) {
            ItineraryGeniusActivity.launchGenius(this);
        } else if (source == BrowseSource.ACCOMMODATION) {
            ItineraryActivity.start(this, true);
        } else {
            // Reached for every BrowseSource except FAVORITE_LIST, GUIDE, both ADD_TO_MY_TRIP
            // variants, ACCOMMODATION_GENIUS and ACCOMMODATION.
            setResult(DEFAULT_RESULT);
            finish();
        }
    }

    @Override
    public final Fragment createFragment() {
        return new FavoriteBrowserFragment();
    }
}
