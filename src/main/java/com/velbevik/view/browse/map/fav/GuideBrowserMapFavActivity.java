/*
 * Shows a map of the favourites subject. loadState fixes the subject to 900001, resolves the sort
 * field and, for date-based sorts, a from/to range from stored values. refreshPager then passes
 * the subject, sort, range and location to a TourLoader. The get*Key methods build preference keys
 * from subjectType, subjectId and the configured prefix, so subjectId must already be set and
 * subjectType still non-null (onDestroy clears it) when they run. Add/remove clicks run a
 * GuideActionTask on the disk executor, and back or data-ready navigation opens
 * GuideBrowserListActivity.
 */
package com.velbevik.view.browse.map.fav;


import app.guide.utils.GuideUtilsKt;
import android.content.Context;

import androidx.fragment.app.FragmentManager;


import browse.BrowseSource;

import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;

import app.config.defaults.AppConfig;

import app.guide.store.TripDatabase;

import app.concurrent.AppExecutors;

import app.tour.AppContextHolder;
import app.tour.AppViewModelFactory;

import app.action.GuideActionTask;

import app.tour.TourLoader;

import app.util.GuideHelpers;

import java.time.OffsetDateTime;

import app.location.LocationCache;

import app.ui3.ObserverDispatcher;

import app.poi2.PoiDialogFragment;

import app.ui.PreferenceStore;

import app.poi3.SubjectItem;
import app.poi3.SubjectItem2;

import app.locale.UserPrefs;

import utils.AppUtils;

import app.chat.viewmodel.AppViewModel;

public class GuideBrowserMapFavActivity extends BaseGuideBrowserMapActivity<AppViewModelFactory> {
    /**
     * Starts at the favourites source and is read by every key getter through toString, so it must
     * stay non-null until onDestroy.
     */
    public BrowseSource subjectType = BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE;
    public final static int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final String getStartDateKey() {
        String key_part = subjectType.toString();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        // With subjectType text S, subjectId 900001 and prefix P, this is
        // "optComp_new_j8_startdate_S_900001_P". getEndDateKey and getOptionKey differ only in the
        // enddate part or in leaving that part out.
        String switch_start_date = "optComp_new_j8_startdate_" + key_part + "_" + subjectId + "_" + cfg.keyPrefix;
        return switch_start_date;
    }

    @Override
    public final String getTagKey() {
        String class_name = GuideFavoriteBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());
        // Keyed on the favourite list class name, not this activity's, and without subjectType or
        // subjectId, so it is the same for every subject.
        String tagKey = "KY_KEY_TAG_" + class_name +
                "_" + cfg.keyPrefix;
        return tagKey;
    }

    @Override
    public final String getTitleKey() {
        String key_part = subjectType.toString();
        String class_name = GuideFavoriteBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());

        // Uses the favourite list class name, giving for example
        // "KY_CURRENT_SUBJECT_S_com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity_P".
        key_part = "KY_CURRENT_SUBJECT_" + key_part + "_" + class_name + "_" + cfg.keyPrefix;
        return key_part;
    }

    @Override
    public final String getSubtitle() {
        String key_part = subjectType.toString();
        String class_name = GuideFavoriteBrowserListActivity.class.getName();
        AppConfig cfg = AppConfig.load(this.getApplicationContext());

        key_part = "id_poi_key_of_br_" + key_part + "_" + class_name + "_" + cfg.keyPrefix;
        return key_part;
    }

    @Override
    public final void loadState() {
        // Runs only once per instance, and later calls leave the subject, sort and dates as first
        // resolved.
        if (initialized) {
            return;
        }
        TripDatabase db = getDb();
        PreferenceStore store = UserPrefs.getInstance(this.getApplicationContext());
        // A location that is already set is kept, and only a missing one falls back to the last
        // cached location.
        if (location == null) {
            location = LocationCache.instance.getRecentLocation();
        }
        // subjectId is assigned before resolveDateField is passed getOptionKey(), whose key embeds
        // it.
        subjectId = 900001;
        SubjectItem2 subjectItem = SubjectItem.loadSubject(900001, db);
        selectedSort = GuideHelpers.resolveDateField(subjectId, subjectItem.isEvent(), pageState, getOptionKey(), db);
        // Only the two date-based sorts, matched case-insensitively, get a range. A missing stored
        // value is read as -1, and both values go to resolveTimeRange, whose two results become
        // fromDate and toDate.
        if ("trip_dates".equalsIgnoreCase(selectedSort) || "ac_date".equalsIgnoreCase(selectedSort)) {
            long f = store.getLong(-1L, getStartDateKey());
            long t = store.getLong(-1L, getEndDateKey());
            OffsetDateTime[] dates = AppUtils.resolveTimeRange(f, t, this.pageState);
            fromDate = dates[0];
            toDate = dates[1];
        } else {
            // Any other sort clears the range, so refreshPager then passes null dates.
            fromDate = null;
            toDate = null;
        }
        initialized = true;
    }

    @Override
    public final void onAddRemoveClick(int iId, int iType, AddRemoveButtonTextView wAddRemove) {
        // The button is checked right away, before the disk task starts.
        wAddRemove.setChecked(true);
        Context context = wAddRemove.getContext();
        GuideActionTask task = new GuideActionTask(this,
                iId,
                iType,
                context, wAddRemove,
                5);
        AppExecutors.runDisk(task);
    }

    @Override
    public final void onDataReady() {
        GuideBrowserListActivity.start(
                subjectId,
                subjectType,
                this);
    }

    @Override
    public final void showEditNote(String iId, int iPos, int iKey, boolean e) {
        String categoryKey = selectedSort;
        int subjectIdl = subjectId;
        FragmentManager fragmentForDialog = GuideUtilsKt.getFragmentManagerFor(this);
        // The dialog mode is fixed at 1000 here, and the current sort is passed as the category
        // key together with the subject id.
        PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(1000, iPos, -1, -1, -1, -1,
                e, iKey, -500.0, -500.0,
                subjectIdl, iId, categoryKey, null, -1, -1, -1,
                -1, true, false, false), fragmentForDialog);
    }

    @Override
    public final void refreshPager() {
        int p = subjectId;
        // The subject is reloaded from the database on each refresh.
        SubjectItem2 subjectItem = SubjectItem.loadSubject(p, getDb());

        AppContextHolder repository = (AppContextHolder) galleryModel.getRepository(false);
        AppExecutors.runLoad(new TourLoader(repository, p,
                subjectItem, selectedSort, fromDate, toDate, location));
    }

    @Override
    public final Class getActivityClass() {
        return GuideFavoriteBrowserListActivity.class;
    }

    @Override
    public final void backButton() {
        // These literal values equal the subject id that loadState assigns and the field's initial
        // source.
        GuideBrowserListActivity.start(900001, BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so a key getter called afterwards would fail on toString.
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
        // The dispatcher is registered on the repository from getRepository(true), while
        // refreshPager uses getRepository(false).
        ObserverDispatcher dispatcher = new ObserverDispatcher(this, 10);
        AppViewModelFactory factory = (AppViewModelFactory) GuideUtilsKt.obtainActivityViewModel(AppViewModelFactory.class, this);
        ((AppContextHolder) factory.getRepository(true)).observe(this, dispatcher);
        return factory;
    }

}
