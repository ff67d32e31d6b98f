/*
 * Handles taps on the near-accommodation list's header and footer, which
 * NearAccommodationListFragment wires up with indexes 0 and 1. The header opens the
 * near-my-accommodation map screen. The footer first has CategoryTask type 1 mark every category
 * selected in the background, then opens the itinerary.
 */
package app.nearby;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

import app.tasks2.CategoryTask;

/**
 * Click listener for the header (index 0) and footer (index 1) of the near accommodation list
 */
public final class NearAccommodationClickListener implements View.OnClickListener {
    public final NearAccommodationListFragment fragment;
    public final int index;

    public NearAccommodationClickListener(NearAccommodationListFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NearAccommodationListFragment fragment = this.fragment;
        // Only index 0 is matched explicitly, so any index other than 0 takes the footer path, not
        // just 1.
        switch (this.index) {
            case 0:
                FragmentActivity activity = fragment.getActivity();
                int i = GuideBrowserMapNearMyAccommodationActivity.INITIAL_INDEX;
                // The map screen is launched only while the fragment's activity is available;
                // otherwise the tap does nothing.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    NavigationHelper.launchActivity(activity, GuideBrowserMapNearMyAccommodationActivity.class, true);
                    return;
                }
                return;
            default:
                NearAccommodationListFragment nearAccommodationListFragment = fragment;
                AppExecutors.runBackground(new CategoryTask(nearAccommodationListFragment, 1));
                NavigationHelper.openItinerary(nearAccommodationListFragment.getActivity(), true);
        }
    }
}
