/*
 * Handles the header and footer clicks that OnMyWayListFragment wires up, choosing the action by
 * the kind given at construction. Kind 0, the header, opens the on-my-way map activity when the
 * fragment's activity is available. Any other kind, such as the footer's 1, runs a CategoryTask
 * with code 1 and then opens the itinerary.
 */
package app.guide.onmyway;


import app.guide.utils.GuideUtilsKt;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.tasks2.CategoryTask;

import com.velbevik.view.browse.map.onmyway.GuideBrowserMapOnMyWayActivity;

import app.concurrent.AppExecutors;

import app.guides.NavigationHelper;


/**
 * Click handler for the buttons of the on-my-way list, selected by kind
 */
public final class OnMyWayClickListener implements View.OnClickListener {
    public final OnMyWayListFragment RCINSTANCE;
    public final int ID_FIELD;

    public OnMyWayClickListener(OnMyWayListFragment fragment, final int kind) {
        this.ID_FIELD = kind;
        this.RCINSTANCE = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.ID_FIELD) {
            default:
                // The task is queued before navigation starts, so it runs on AppExecutors while
                // the itinerary opens.
                AppExecutors.run(new CategoryTask(this.RCINSTANCE, 1));
                NavigationHelper.openItinerary(this.RCINSTANCE.getActivity(), true);
                return;
            case 0:
                // open the map of the on-my-way mode
                final FragmentActivity localRef = this.RCINSTANCE.getActivity();
                int initialIndex = GuideBrowserMapOnMyWayActivity.INITIAL_INDEX;
                // Skips the launch when the activity is unavailable, so a click that arrives after
                // the screen has gone starts nothing.
                if (!GuideUtilsKt.isActivityUnavailable(localRef)) {
                    NavigationHelper.launchActivity(localRef, GuideBrowserMapOnMyWayActivity.class, true);
                }
        }
    }
}
