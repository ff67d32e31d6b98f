/*
 * Handles clicks on the guide browser list screen, with the behaviour picked by the integer given
 * at construction. Action 0 runs the list's main action according to its browse mode, and any
 * other value opens the map browser activity. Under action 0, the accommodation modes and the
 * guide mode show the subject picker for the fragment's subject id, and only the guide mode saves
 * state first. The two add-to-trip modes open the itinerary, and every other mode finishes the
 * host activity.
 */
package app.guide8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velbevik.view.browse.list.guide.GuideBrowserListFragment;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;

import app.subject.picker.NortaRiaDialog;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

import browse.BrowseSource;

public final class GuideBrowserClickListener implements View.OnClickListener {


    /**
     * Selector checked in onClick: 0 for the mode-dependent action, and anything else for the map.
     */
    public final int action;
    public final GuideBrowserListFragment fragment;

    public GuideBrowserClickListener(GuideBrowserListFragment guideBrowserListFragment, int i) {
        this.action = i;
        this.fragment = guideBrowserListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                GuideBrowserListFragment guideBrowserListFragment = this.fragment;
                FragmentActivity activity;
                FragmentManager childFragmentManager;
                // Accommodation modes skip the guide-only saveState call and go straight to the
                // picker below.
                if (!(guideBrowserListFragment.mode == BrowseSource.ACCOMMODATION_GENIUS || guideBrowserListFragment.mode == BrowseSource.ACCOMMODATION)) {
                    if (guideBrowserListFragment.mode == BrowseSource.GUIDE) {
                        guideBrowserListFragment.saveState(true);
                        childFragmentManager = guideBrowserListFragment.getChildFragmentManager();
                        activity = guideBrowserListFragment.getActivity();
                        NortaRiaDialog.showPicker(guideBrowserListFragment.subjectId, activity, childFragmentManager);
                    } else if (guideBrowserListFragment.mode != BrowseSource.ADD_TO_MY_TRIP && guideBrowserListFragment.mode != BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
                        guideBrowserListFragment.getActivity().finish();
                    } else {
                        NavigationHelper.openItinerary(guideBrowserListFragment.getActivity(), true);
                    }
                    return;
                }
                childFragmentManager = guideBrowserListFragment.getChildFragmentManager();
                activity = guideBrowserListFragment.getActivity();
                NortaRiaDialog.showPicker(guideBrowserListFragment.subjectId, activity, childFragmentManager);
                return;
            }
            default: {
                FragmentActivity activity = this.fragment.getActivity();
                // Skips the launch when the activity is reported unavailable.
                if (GuideUtilsKt.isActivityUnavailable(activity)) {
                    return;
                }
                NavigationHelper.launchActivity(activity, GuideBrowserMapActivity.class, true);
                return;
            }
        }
    }
}
