/*
 * Handles a click on one of the browse map screen's buttons. It reads the activity's current
 * filter, subject, sort and dates at click time rather than at construction, so each click sees
 * the latest state. The two instanceof checks tell the dialogs whether the map is the
 * near-accommodation or on-my-way variant. Any kind other than 0 or 1 falls through to the back
 * action.
 */
package app.guide.map;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.cosmos.util.DateRangeLoader;
import app.concurrent.AppExecutors;
import app.poi3.SubjectItem2;
import app.sort.DateSortDialog;
import app.guide.utils.GuideUtilsKt;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;
import com.velbevik.view.browse.map.onmyway.GuideBrowserMapOnMyWayActivity;

import nortaria.SubjectDialog;

/**
 * The buttons of the browse map screen, chosen by kind: 0 sort, 1 display options, 2 back to the
 * list. Sort and display open the same dialogs as the browse list.
 */
public final class BrowserMapClickListener implements View.OnClickListener {
    public final BaseGuideBrowserMapActivity activity;
    public final int kind;

    public BrowserMapClickListener(BaseGuideBrowserMapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BaseGuideBrowserMapActivity activity = this.activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SubjectItem2 filter = activity.currentFilter;
        boolean nearAccommodation = activity instanceof GuideBrowserMapNearMyAccommodationActivity;
        boolean onMyWay = activity instanceof GuideBrowserMapOnMyWayActivity;
        switch (kind) {
            case 0:
                // Event subjects pick a date range; the others get the sort dialog.
                if (filter != null && filter.isEvent()) {
                    // The date range loader runs on the disk executor only while the activity is
                    // still usable; otherwise the click does nothing.
                    if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                        AppExecutors.runDisk(new DateRangeLoader(activity, activity.fromDate, null, null, true, activity, fragmentManager));
                    }
                } else {
                    DateSortDialog.showDialog(activity.subjectId, activity.selectedSort, activity.fromDate, activity.toDate, nearAccommodation, onMyWay, fragmentManager);
                }
                return;
            case 1:
                // When the adapter does not exist yet, the dialog is given an item count of 0. A
                // null filter counts as having no multiple tags.
                SubjectDialog.showSubjectDialog(activity.subjectId, activity.savedPosition, nearAccommodation, onMyWay,
                        filter != null && filter.hasMultipleTags(), true, activity.adapter != null ? activity.adapter.getItemCount() : 0, fragmentManager);
                return;
            default:
                activity.backButton();
        }
    }
}
