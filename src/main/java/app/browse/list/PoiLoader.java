/*
 * Checks a point of interest's day status for a period, then updates the screen. load computes the
 * status from the fragment's current trip filter. onLoaded reads that status as a PoiLoadResult. A
 * closed result opens a confirm dialog, and a login need posts to the activity. Otherwise the add
 * button's checked state is set, and the list position is saved before a refresh when the result
 * asks for it.
 */
package app.browse.list;

import android.content.Context;

import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.map.ui.MapViewUtils;
import app.poi3.Trip;
import app.ui.BaseTask;
import app.util.GuideHelpers;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.AddRemoveButtonTextView;

public final class PoiLoader extends BaseTask {

    public final BaseBrowserFragment fragment;
    public final int period;
    public final boolean anyway;
    public final Context context;
    public final AddRemoveButtonTextView button;
    /**
     * Passed to computeDayStatus and also given, as a string, to the closed-point dialog.
     */
    public final int count;

    public PoiLoader(BaseBrowserFragment fragment, int count, int period, boolean anyway, Context context, AddRemoveButtonTextView button) {
        this.fragment = fragment;
        this.count = count;
        this.period = period;
        this.anyway = anyway;
        this.context = context;
        this.button = button;
    }

    @Override
    public final Object load() {
        // filterState is read when load runs, not when the task is created, so a trip set in
        // between is the one used.
        Trip trip = this.fragment.filterState;
        return GuideHelpers.computeDayStatus(this.count, this.period, trip, this.anyway, this.context);
    }

    @Override
    public final void onLoaded(Object obj) {
        PoiLoadResult res = (PoiLoadResult) obj;
        BaseBrowserFragment fragment = this.fragment;
        if (!GuideUtilsKt.isFragmentUnavailable(fragment) && res != null) {
            // A closed result returns here, so checked, needsLogin and saveSelection are not acted
            // on in that case.
            if (res.closed) {
                MapViewUtils.showLoadingDialog(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__, fragment.getString(R.string.Cancel), fragment.getString(R.string.Add_to_the_trip), fragment.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__), String.valueOf(this.count), this.fragment);
                return;
            }
            if (res.needsLogin) {
                NavigationHelper.postTask(fragment.getActivity());
            } else {
                boolean checked = res.checked;
                AddRemoveButtonTextView view = this.button;
                view.setChecked(checked);
                view.invalidate();
                if (res.saveSelection) {
                    BaseTask preferences = fragment.preferences;
                    String key = fragment.getSelectionKey();
                    // The first visible row is stored under the fragment's selection key before
                    // refreshData runs, so the position is saved ahead of the refresh.
                    preferences.putInt(fragment.listView.getFirstVisiblePosition(), key);
                    fragment.refreshData();
                }
            }
        }
    }
}
