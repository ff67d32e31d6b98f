/*
 * Does background work for the guide browser map screen, then updates its views in onTaskResult,
 * with the mode chosen by type. Type 0 computes hasNoAvailability against the TripDatabase and
 * styles the display text and icon with the result. Any other type runs loadState in the
 * background, then refreshes the pager, the sort button, the filter icon and, for event filters,
 * the sort label from the activity's fields.
 */
package app.tasks2;

import app.ui.BaseTask;

import android.view.View;

import app.util.GuideHelpers;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import app.poi3.SubjectItem2;

import app.guide.utils.GuideUtilsKt;

import app.guide.store.TripDatabase;

/**
 * Background work for the guide browser map: type 0 checks availability,
 * any other type loads the state and refreshes the views.
 */
public final class MapBrowserTask extends BaseTask {
    public final int type;
    public final BaseGuideBrowserMapActivity activity;

    public MapBrowserTask(BaseGuideBrowserMapActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


    @Override
    public final Object runInBackground() {
        switch (type) {
            case 0:
                return activity.hasNoAvailability(TripDatabase.getInstance(activity.getApplicationContext()));
            default:
                activity.loadState();
                break;
        }
        return null;
    }

    @Override
    public final void onTaskResult(Object bool) {
        switch (type) {
            case 0:
                Boolean isAvailable = (Boolean) bool;
                BaseGuideBrowserMapActivity activity = this.activity;
                // Views are touched only while the activity is still available.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    GuideHelpers.applyFilterIconStyle(activity.displayTextView, activity.displayIconView, isAvailable, true);
                }
                break;
            default:
                activity = this.activity;
                activity.refreshPager();
                SubjectItem2 filter = activity.currentFilter;
                // The sort button shows only when a filter exists and its showSortBtn is set. A
                // null filter hides it, and a missing button is skipped.
                boolean hasSort = filter != null && filter.showSortBtn;
                boolean isAvailable2 = activity.isDataReady;
                boolean isClosed = activity.hasClosedPoi;
                View btn = activity.sortButton;
                if (btn != null) {
                    if (hasSort) {
                        btn.setVisibility(View.VISIBLE);
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                }
                // The filter icon is restyled with hasClosedPoi only once isDataReady is set;
                // otherwise it keeps its previous style.
                if (isAvailable2) {
                    GuideHelpers.applyFilterIconStyle(activity.displayTextView, activity.displayIconView, isClosed, true);
                }
                SubjectItem2 subjectItem2 = activity.currentFilter;
                // Event filters change the subject icon text and label the sort control with the
                // Dates string.
                if (subjectItem2 != null && subjectItem2.isEvent()) {
                    activity.subjectIconView.setText("'");
                    activity.sortTextView.setText(R.string.Dates);
                    break;
                }
        }

    }
}
