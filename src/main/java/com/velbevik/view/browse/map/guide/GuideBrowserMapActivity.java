/*
 * Shows a map for a guide-browse subject. Its source type comes from the shared ObjectWrapper
 * target, falling back to GUIDE, first in onCreateValidate and again in clearPoiKey. The key
 * getters turn that type, subjectId and the configured prefix into preference keys tied to
 * GuideBrowserListActivity's name. refreshPager hands the current filter, sort, location and date
 * range to a TourLoader. Add/remove clicks branch on the type to an accommodation picker, a
 * TripDataTask or a GuideActionTask, and mode 124000 routes navigation to the tip list instead of
 * the guide list.
 */
package com.velbevik.view.browse.map.guide;


import app.guide.utils.GuideUtilsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;


import browse.BrowseSource;

import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.browse.list.tip.GuideBrowserListTipActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;

import app.config.defaults.AppConfig;

import app.work.RequestHeaders;

import app.concurrent.AppExecutors;

import app.action.GuideActionTask;
import app.action.SwitchObserver;
import app.action.TimeRangeCallback;

import app.tour.AppViewModelFactory;
import app.tour.TourLoader;
import app.tour.AppContextHolder;

import app.solvovia.ObjectWrapper;

import app.guides.NavigationHelper;

import app.poi2.PoiDialogFragment;

import app.poi3.SubjectItem2;

import app.trip4.TripDataTask;

import app.chat.viewmodel.AppViewModel;

public class GuideBrowserMapActivity extends BaseGuideBrowserMapActivity<AppViewModelFactory> {
    /**
     * Null until onCreateValidate or clearPoiKey sets it, and null again after onDestroy. Every
     * key getter calls toString on it.
     */
    public BrowseSource subjectType;
    public final static int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final String getStartDateKey() {
        String key_part = subjectType.toString();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        // With type text S, subjectId 7 and prefix P, this gives "optComp_new_j8_startdate_S_7_P",
        // and the end-date and option keys follow the same shape.
        String switch_start_date = "optComp_new_j8_startdate_" + key_part + "_" + subjectId + "_" + cfg.keyPrefix;
        return switch_start_date;
    }

    @Override
    public final String getTagKey() {
        String class_name = GuideBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        // Depends only on the list class name and the prefix, so it is the same for every subject
        // type and id.
        String tagKey = "KY_KEY_TAG_" + class_name +
                "_" + cfg.keyPrefix;
        return tagKey;
    }

    @Override
    public final void clearPoiKey() {
        super.clearPoiKey();
        // Re-reads the shared target after the base class clears its key, so a change there is
        // picked up, and a null target becomes GUIDE.
        subjectType = (BrowseSource) ObjectWrapper.getInstance().target;
        if (subjectType == null) {
            subjectType = BrowseSource.GUIDE;
        }
    }

    @Override
    public final String getTitleKey() {
        String key_part = subjectType.toString();
        String class_name = GuideBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());

        key_part = "KY_CURRENT_SUBJECT_" + key_part + "_" + class_name + "_" + cfg.keyPrefix;
        return key_part;
    }

    @Override
    public final String getSubtitle() {
        String key_part = subjectType.toString();
        String class_name = GuideBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());

        key_part = "id_poi_key_of_br_" + key_part + "_" + class_name + "_" + cfg.keyPrefix;
        return key_part;
    }

    @Override
    public final void onAddRemoveClick(int iId, int iType, AddRemoveButtonTextView wAddRemove) {
        // The genius-accommodation type only shows AccommodationFragment with a TimeRangeCallback
        // and leaves the button unchecked.
        if (subjectType == BrowseSource.ACCOMMODATION_GENIUS) {
            TimeRangeCallback callback = new TimeRangeCallback(this, 0);
            accommodation.AccommodationFragment.show(
                    iId,
                    getSupportFragmentManager(), this, callback);
        } else {
            if (subjectType == BrowseSource.ACCOMMODATION) {
                wAddRemove.setChecked(true);
                // The trip id comes from pageState.primaryKey. The button is already checked when
                // the availability check below returns early, and in that case no task runs.
                int tripId = pageState.primaryKey;
                BrowseSource sType = subjectType;
                if (GuideUtilsKt.isFragmentActivityUnavailable(this)) {
                    return;
                }
                TripDataTask tTask = new TripDataTask(iId, tripId, this, sType);
                AppExecutors.runDisk(tTask);
            } else if (subjectType == BrowseSource.GUIDE
                    || subjectType == BrowseSource.ADD_TO_MY_TRIP
                    || subjectType == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE
            ) {
                // Guide and both add-to-trip sources share one GuideActionTask with 0 as its last
                // argument. Any other type falls through, and the click does nothing.
                wAddRemove.setChecked(true);
                Context context = wAddRemove.getContext();
                GuideActionTask task = new GuideActionTask(this,
                        iId,
                        iType,
                        context, wAddRemove,
                        0);
                AppExecutors.runDisk(task);
            }
        }
    }

    @Override
    public final void onDataReady() {
        // Mode 124000 opens the tip list with the subject id and that mode as extras. Other modes
        // open the guide list with the raw wrapper target, which may be null because the GUIDE
        // fallback applies only to subjectType.
        if (mode == 124000) {
            int subjectIdl = this.subjectId;
            Intent intent = new Intent(GuideBrowserMapActivity.this, GuideBrowserListTipActivity.class);
            intent.putExtra("SUBJECT_ID_1", subjectIdl);
            intent.putExtra("mode_poi_dialog", 124000);
            NavigationHelper.launchIntent(this, intent, true);
        } else {
            GuideBrowserListActivity.start(
                    subjectId, (BrowseSource) ObjectWrapper.getInstance().target, this);
        }
    }

    @Override
    public final void showEditNote(String iId, int iPos, int iKey, boolean e) {
        String categoryKey = selectedSort;
        int subId = subjectId;
        // tip mode keeps its own dialog mode, everything else uses 1000
        int dialogMode = mode != 124000 ? 1000 : mode;

        FragmentManager fragmentForDialog = GuideUtilsKt.getFragmentManagerFor(this);
        PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(
                dialogMode
                , iPos, -1, -1, -1, -1,
                e, iKey, -500.0, -500.0,
                subId, iId, categoryKey, null, -1, -1, -1, -1, true, false, false), fragmentForDialog);
    }

    @Override
    public final void refreshPager() {
        int p = subjectId;
        // Uses the current filter as it stands rather than reloading the subject from the
        // database.
        SubjectItem2 filter = currentFilter;

        AppContextHolder repository = (AppContextHolder) galleryModel.getRepository(false);
        AppExecutors.runLoad(new TourLoader(repository, filter, p, selectedSort, location, fromDate, toDate));
    }


    @Override
    public final Class getActivityClass() {
        return GuideBrowserListActivity.class;
    }

    @Override
    public final void backButton() {
        // Mirrors onDataReady: the same tip-list intent in mode 124000, and otherwise the guide
        // list with the wrapper target.
        if (mode == 124000) {
            int subjectIdl = subjectId;
            Intent intent = new Intent(GuideBrowserMapActivity.this, GuideBrowserListTipActivity.class);
            intent.putExtra("SUBJECT_ID_1", subjectIdl);
            intent.putExtra("mode_poi_dialog", 124000);
            NavigationHelper.launchIntent(GuideBrowserMapActivity.this, intent, true);
        } else {
            Object wrapped = ObjectWrapper.getInstance().target;
            GuideBrowserListActivity.start(subjectId, (BrowseSource) wrapped, this);
        }
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        // The type is resolved before super.onCreateValidate, so any key getter the base
        // validation calls sees a non-null type. A finishing activity skips this step.
        if (!isFinishing()) {
            subjectType = (BrowseSource) ObjectWrapper.getInstance().target;
            if (subjectType == null) {
                subjectType = BrowseSource.GUIDE;
            }
        }
        super.onCreateValidate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so key getters must not run after this point.
        subjectType = null;
    }

    @Override
    public final String getSelectionKey() {
        String key_part = subjectType.toString();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        String selectionKey = "current_selection_" + key_part + "_" + subjectId + "_" + cfg.keyPrefix;
        return selectionKey;
    }

    @Override
    public final String getEndDateKey() {
        String key_part = subjectType.toString();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        String switch_end_date = "optComp_new_j8_enddate_" + key_part + "_" + subjectId + "_" + cfg.keyPrefix;
        return switch_end_date;
    }

    @Override
    public final String getOptionKey() {
        String key_part = subjectType.toString();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        String switch_option = "optComp_new_j8_" + key_part + "_" + subjectId + "_" + cfg.keyPrefix;
        return switch_option;
    }

    @Override
    public final AppViewModel createViewModel() {
        // A SwitchObserver, not an ObserverDispatcher, is registered on the repository from
        // getRepository(true), while refreshPager reads the repository with false.
        SwitchObserver observer = new SwitchObserver(this, 0);
        AppViewModelFactory factory = (AppViewModelFactory) GuideUtilsKt.obtainActivityViewModel(AppViewModelFactory.class, this);
        ((AppContextHolder) factory.getRepository(true)).observe(this, observer);
        return factory;
    }

}
