/*
 * Routes clicks on a guide browser map screen to dialogs, chosen by the type fixed at
 * construction. Type 1 collects the subject, the saved position, the screen kind, the filter and
 * the list size, then opens the subject dialog. Type 0 opens either a date range loader for event
 * filters or the date sort dialog. Any other type calls onDataReady. Every value is read from the
 * activity at click time, so it reflects the activity's current state.
 */
package app.guide.map;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.cosmos.util.DateRangeLoader;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.poi3.SubjectItem2;
import app.sort.DateSortDialog;
import app.util.GuideHelpers;
import ui.list.FragmentListAdapter;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;
import com.velbevik.view.browse.map.onmyway.GuideBrowserMapOnMyWayActivity;

import java.time.OffsetDateTime;

/** @noinspection ClassEscapesDefinedScope */
public final class MapClickHandler implements View.OnClickListener {

    public final int type;
    public final BaseGuideBrowserMapActivity activity;

    public MapClickHandler(BaseGuideBrowserMapActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            default:
                final int noValue = BaseGuideBrowserMapActivity.NO_VALUE;
                // Any type other than 0 and 1 lands here.
                activity.onDataReady();
                break;
            case 1:
                int _subjectId = activity.subjectId;
                int _fromGuidePagePosition = activity.savedPosition;
                // The screen kind travels as two flags taken from the activity's subclass; both
                // are false for any other map activity.
                boolean _isMyAccommodation = activity instanceof GuideBrowserMapNearMyAccommodationActivity;
                boolean _isOnMyWay = activity instanceof GuideBrowserMapOnMyWayActivity;
                SubjectItem2 _filter = activity.currentFilter;
                // A null filter counts as having no multiple tags.
                boolean _hasDualLang = _filter != null && _filter.hasMultipleTags();
                boolean _nearbyMode = activity.isNearbyMode();
                FragmentListAdapter _adapter = activity.adapter;
                // The item count falls back to 0 while the adapter is not yet set.
                int _itemCount = _adapter != null ? _adapter.getItemCount() : 0;
                FragmentManager _fragmentManager = activity.getSupportFragmentManager();
                GuideHelpers.showSubjectDialog(_subjectId, _fromGuidePagePosition, _isMyAccommodation, _isOnMyWay, _hasDualLang, _nearbyMode, _itemCount, _fragmentManager);
                break;
            case 0:
                BaseGuideBrowserMapActivity localActivity1 = activity;
                SubjectItem2 _filter1 = localActivity1.currentFilter;
                // Event filters pick dates through DateRangeLoader on the disk executor, starting
                // from the current from date. A null filter or a non-event filter takes the sort
                // dialog path with the current sort, from date and to date.
                if (_filter1 != null && _filter1.isEvent()) {
                    OffsetDateTime _currentFrom = localActivity1.fromDate;
                    FragmentManager _fragmentManager1 = localActivity1.getSupportFragmentManager();
                    // Checked before queuing because the loader receives the activity and its
                    // fragment manager; if the activity is unavailable, nothing opens.
                    if (!GuideUtilsKt.isActivityUnavailable(localActivity1)) {
                        AppExecutors.runDisk(new DateRangeLoader(localActivity1, _currentFrom, null, null, true, localActivity1, _fragmentManager1));
                    }
                } else {
                    int _subjectId1 = localActivity1.subjectId;
                    String _currentSort = localActivity1.selectedSort;
                    OffsetDateTime _currentFrom1 = localActivity1.fromDate;
                    OffsetDateTime _currentTo = localActivity1.toDate;
                    boolean _isMyAccommodation1 = localActivity1 instanceof GuideBrowserMapNearMyAccommodationActivity;
                    boolean _isOnMyWay1 = localActivity1 instanceof GuideBrowserMapOnMyWayActivity;
                    FragmentManager _fragmentManager2 = localActivity1.getSupportFragmentManager();
                    DateSortDialog.showDialog(_subjectId1, _currentSort, _currentFrom1, _currentTo, _isMyAccommodation1, _isOnMyWay1, _fragmentManager2);
                }
        }
    }
}
