/*
 * Provides the shared base for map-browsing screens: a map fragment on top and a horizontal pager
 * of point-of-interest pages below. loadState restores the filter state once per instance: mode,
 * subject id, saved tag position, sort keyword and optional date range, all from intent extras or
 * preferences. Date and sort choices arrive through onDateFilterChosen and onDateChanged, which
 * store the values and refresh the pager through the subclass's refreshPager. onCreateValidate
 * subscribes the listener fields to their view models, and onDestroy removes each one before
 * dropping the references. Preference keys combine a fixed prefix, getActivityClass().getName(),
 * sometimes subjectId, and AppConfig.keySuffix, so subjectId must be set before any subject-scoped
 * key is built.
 */
package com.velbevik.view.browse.map;

import app.ui.PreferenceStore;

import app.tasks.SqlBuilder;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.f0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.trip.callbacks.PageChangeDispatcher;

import tips.TipFilter;

import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.RepositoryViewModel;
import app.viewmodel.base.SourceViewModel;

import app.util.GuideHelpers;

import app.guide.GuideController;

import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.map.BaseMapViewActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.concurrent.AppExecutors;

import app.dratavan.GoogleMapBrowserFragment;
import app.dratavan.MapBrowserFragment;

import app.livedata.VccViewModel;

import e00.TimeUtils;

import app.location.LocationCache;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.dratavan.MapsforgeBrowserFragment;

import app.locale.UserPrefs;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import app.viewmodel5.EmptyViewModel;
import app.viewmodel5.EmptyViewModelFactory;

import app.poi3.CategoryQueries;
import app.poi3.SubjectItem;
import app.poi3.SubjectItem2;
import app.poi3.Trip;

import app.ui.select.FragmentViewModel;
import app.ui.select.SelectableFragment;

import viewmodel2.ModelRetainer;

import n3.DelayedTask;

import app.settings.DistanceViewModel;

import app.sort.DateFilterListener;

import org.maplibre.android.location.s_2;

import app.tasks4.TaskRunner;

import app.guide.map.BrowserMapClickListener;
import app.guide.map.MapLiveDataObserver;

import app.guide.utils.GuideUtilsKt;

import app.helpers.AppHelper;

import app.cosmos.util.DateSelectionCallback;

import guides.poi.PoiPagerAdapter;

import poi2.PoiFragment;

import app.guide.store.TripDatabase;

import app.chat.viewmodel.AppViewModel;

import app.viewmodel15.ViewModelProviderFactory;

import app.config.defaults.AppConfig;

/**
 * Subclasses supply the view model through createViewModel and implement the page callbacks; the
 * type parameter is bounded by AppViewModel, but galleryModel is stored with the bound type.
 */
public abstract class BaseGuideBrowserMapActivity<GALLERY_VIEW_MODEL extends AppViewModel>
        extends BaseMapViewActivity
        implements DateFilterListener, DateSelectionCallback {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int NO_VALUE;
    /**
     * Set by loadState to the result of the multiple-tags query, and only when that query runs;
     * otherwise false.
     */
    public boolean isDataReady;
    /**
     * Result of hasNoAvailability, computed once at the end of loadState.
     */
    public boolean hasClosedPoi;
    public DateTimeFormatter dateFormatter;
    public TextView sortTextView;
    public TextView subjectIconView;
    public Location location;
    public boolean initialized;
    public AppViewModel galleryModel;
    /**
     * Intent extra "mode_poi_dialog", or -1 when absent; isNearbyMode re-reads it whenever the
     * value is not positive.
     */
    public int mode;
    public SubjectItem2 currentFilter;
    public Trip pageState;
    public ViewModelProviderFactory eventBus;
    /**
     * Read from preferences under getTagKey, outside nearby mode only; it defaults to 0, which
     * forces the tag query in loadState.
     */
    public int savedPosition;
    /**
     * Sort keyword; only "trip_dates" and "ac_date" (case-insensitive) keep a date range in
     * loadState.
     */
    public String selectedSort;
    public View sortButton;
    public PoiPagerAdapter adapter;
    public ViewPager2 pager;
    public SelectableFragment listPresenter;
    public ModelRetainer mapPresenter;
    /**
     * Stays null unless the sort is date based or a date has been chosen; paired with toDate.
     */
    public OffsetDateTime fromDate;
    public EmptyViewModelFactory emptyViewModelFactory;
    public VccViewModel vccViewModel;
    public boolean hasItinerary;
    public OffsetDateTime toDate;
    public TextView displayTextView;
    /**
     * Part of the start, end and option keys, so changing it switches to another set of stored
     * values.
     */
    public int subjectId;
    public TextView displayIconView;
    public GuideController guideController;
    public boolean active = false;
    /**
     * -1 until refreshCurrentPage or unregisterListener records the pager's current item.
     */
    public int currentPage = -1;
    /**
     * Each MapLiveDataObserver is built with this activity and a distinct int; the int is the only
     * difference between instances. All of them except stateListener are set to null in onDestroy,
     * after they are removed from their models.
     */
    public MapLiveDataObserver filterListener = new MapLiveDataObserver(this, 0);
    public boolean needsRefresh = true;
    public PageChangeDispatcher pageChangeListener = new PageChangeDispatcher(this, 11);
    public s_2 fragmentHelper = new s_2(this, 15);
    public MapLiveDataObserver sortListener = new MapLiveDataObserver(this, 1);
    public MapLiveDataObserver dataListener = new MapLiveDataObserver(this, 2);
    public final MapLiveDataObserver stateListener = new MapLiveDataObserver(this, 3);
    public MapLiveDataObserver sessionListener = new MapLiveDataObserver(this, 4);

    static {
        NO_VALUE = 0;
    }

    /**
     * Builds the key by concatenation; e.g. with subjectId 7 it gives "optComp_new_j8_startdate_"
     * + class name + "_7_" + suffix. The AppConfig instance is fetched and discarded, and only the
     * static keySuffix is read afterwards.
     */
    public String getStartDateKey() {
        String name = this.getActivityClass().getName();
        int subjectId = this.subjectId;
        AppConfig.getInstance(this.getApplicationContext());
        return "optComp_new_j8_startdate_" + name + "_" + subjectId + "_" + AppConfig.keySuffix;
    }

    /**
     * Has no subjectId part, so one saved tag position is shared by all subjects of the same
     * activity class.
     */
    public String getTagKey() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(this.getApplicationContext());
        return "KY_KEY_TAG_" + name + "_" + AppConfig.keySuffix;
    }

    /**
     * Called from onCreateValidate, so each creation starts with no stored value under
     * getSubtitle's key.
     */
    public void clearPoiKey() {
        UserPrefs.getInstance(this.getApplicationContext()).remove(this.getSubtitle());
    }

    /**
     * Key under which loadState reads the subject id outside nearby mode; it has no subjectId
     * part.
     */
    @Override
    public String getTitleKey() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(this.getApplicationContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public String getSubtitle() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(this.getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    /**
     * Runs once per instance because of the initialized flag. The order matters: mode must be
     * known before branching, and subjectId must be set before getOptionKey, getStartDateKey or
     * getEndDateKey are built, since those keys include it.
     */
    public void loadState() {
        if (this.initialized) {
            return;
        }
        TripDatabase db = this.getDb();
        PreferenceStore prefs = UserPrefs.getInstance(this.getApplicationContext());
        if (this.location == null) {
            this.location = LocationCache.instance.lastLocation;
        }
        // A missing extra yields -1, which isNearbyMode treats as not nearby.
        this.mode = GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", this.getIntent());
        boolean nearbyMode = this.isNearbyMode();
        boolean hasMultipleTags = false;
        if (nearbyMode) {
            // In nearby mode the subject comes from the intent (-1 if absent), and hasItinerary is
            // true when the current trip id is not -1.
            this.subjectId = GuideUtilsKt.getIntExtraOrMinusOne("SUBJECT_ID_1", this.getIntent());
            this.hasItinerary = time.TimeUtils.getCurrentTripId(this.getDb()) != -1;
        } else {
            // Both preference reads default to 0 when nothing has been saved.
            this.savedPosition = prefs.getInt(0, this.getTagKey());
            this.subjectId = prefs.getInt(0, this.getTitleKey());
        }
        // loadSubject may return null, so every later use of the filter checks for null.
        SubjectItem2 filter = this.currentFilter = SubjectItem.loadSubject(this.subjectId, db);
        this.selectedSort = GuideHelpers.resolveDateField(this.subjectId, filter != null && filter.isEvent(), this.pageState, this.getOptionKey(), db);
        if (!"trip_dates".equalsIgnoreCase(this.selectedSort) && !"ac_date".equalsIgnoreCase(this.selectedSort)) {
            this.fromDate = null;
            this.toDate = null;
        } else {
            // Stored timestamps default to -1 when absent; resolveTimeRange turns both values and
            // pageState into a two-element array of start and end.
            OffsetDateTime[] range = AppUtils.resolveTimeRange(prefs.getLong(-1L, this.getStartDateKey()), prefs.getLong(-1L, this.getEndDateKey()), this.pageState);
            this.fromDate = range[0];
            this.toDate = range[1];
        }
        SubjectItem2 currentFilter;
        // The query runs when no position is saved (0 or less), when there is no filter, or when
        // the filter has multiple tags. Because of short-circuiting, currentFilter is assigned
        // only when savedPosition is positive.
        if (this.savedPosition <= 0 || (currentFilter = this.currentFilter) == null || currentFilter.hasMultipleTags()) {
            hasMultipleTags = CategoryQueries.hasMultipleTags(this.subjectId, this.getDb());
        }
        this.isDataReady = hasMultipleTags;
        this.hasClosedPoi = this.hasNoAvailability(db);
        this.initialized = true;
    }

    /**
     * In nearby mode this scans the user's tip filters, and an empty list gives false. Otherwise
     * it returns the negation of an all-selected check, and a null filter gives false.
     */
    public final boolean hasNoAvailability(TripDatabase db) {
        if (this.isNearbyMode()) {
            ArrayList tipFilters = AppHelper.getUserTipFilters(db);
            if (!tipFilters.isEmpty()) {
                int size = tipFilters.size();
                int index = 0;
                while (index < size) {
                    TipFilter tipFilter = (TipFilter) tipFilters.get(index);
                    index++;
                    // Type 200 matches on level alone: level 120 returns true, while level 151
                    // never matches, even when enabled. Any other type matches when enabled and
                    // not hidden.
                    if (tipFilter.type == 200 ? tipFilter.level <= 150 : tipFilter.enabled && !tipFilter.hidden) {
                        return true;
                    }
                }
            }
            return false;
        }
        SubjectItem2 filter = this.currentFilter;
        boolean available;
        // Multi-tag filters use the tag check for subjectId; single filters use the subject check
        // on the filter's own subjectId.
        if (filter != null && filter.hasMultipleTags()) {
            available = com.bumptech.glide.d_2.areAllTagsSelected(this.subjectId, false, -1, db);
        } else {
            SubjectItem2 currentFilter = this.currentFilter;
            if (currentFilter == null) {
                return false;
            }
            available = CategoryQueries.isSubjectAllSelected(currentFilter.subjectId, db);
        }
        return !available;
    }

    // Mode 124000 is the nearby browsing mode.
    public final boolean isNearbyMode() {
        // A value of 0 or -1 causes the intent to be read again on every call, so a missing extra
        // never gets cached.
        if (this.mode <= 0) {
            this.mode = GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", this.getIntent());
        }
        return this.mode == 124000;
    }

    /**
     * Ignored when the keyword is blank. The old selection entry is removed, the new state is
     * applied and the pager refreshed, and then the keyword and dates are saved. Dates are written
     * only when both are non-null, so otherwise the previously stored range stays in preferences.
     */
    @Override
    public final void onDateFilterChosen(String keyword, OffsetDateTime startDate, OffsetDateTime endDate, boolean filter, boolean sort) {
        // The location is refreshed for nearby mode or the "distance" sort, except in the
        // near-accommodation subclass, which keeps its own location.
        if (!AppUtils.isBlank(keyword)) {
            if ((this.isNearbyMode() || "distance".equalsIgnoreCase(keyword))
                    && !(this instanceof GuideBrowserMapNearMyAccommodationActivity)) {
                this.location = LocationCache.instance.getRecentLocation();
            }
            PreferenceStore prefs = UserPrefs.getInstance(this.getApplicationContext());
            prefs.remove(this.getSelectionKey());
            this.selectedSort = keyword;
            this.fromDate = startDate;
            this.toDate = endDate;
            this.refreshCurrentPage();
            prefs.putString(this.getOptionKey(), this.selectedSort);
            if (startDate != null && endDate != null) {
                String startDateKey = this.getStartDateKey();
                prefs.putLong(TimeUtils.toTimestamp(startDate), startDateKey);
                String endDateKey = this.getEndDateKey();
                prefs.putLong(TimeUtils.toTimestamp(endDate), endDateKey);
            }
            // Event filters with a start date show the formatted date and return early; all other
            // cases load the label text for the keyword asynchronously.
            if (this.sortTextView != null) {
                SubjectItem2 currentFilter = this.currentFilter;
                if (currentFilter != null && currentFilter.isEvent() && startDate != null) {
                    TextView view = this.sortTextView;
                    if (this.dateFormatter == null) {
                        // Created lazily and cached until onDestroy clears it.
                        this.dateFormatter = AppUtils.getLocalizedDateFormatter(this.getApplicationContext());
                    }
                    view.setText(this.dateFormatter.format(startDate));
                    this.sortTextView.requestLayout();
                    this.sortTextView.invalidate();
                    return;
                }
                AppUtils.loadTextAsync(this.selectedSort, this.sortTextView, this);
            }
        }
    }

    public abstract void onAddRemoveClick(int viewId, int categoryId, AddRemoveButtonTextView button);

    public abstract void onDataReady();

    /**
     * The page-change callback is unregistered before the adapter's list is replaced; a
     * DelayedTask built from this activity and the same list is passed to submitList with it.
     */
    public final void submitPoiList(ArrayList poiFragments) {
        this.pager.unregisterOnPageChangeCallback(this.pageChangeListener);
        this.adapter.submitList(poiFragments, new DelayedTask(this, poiFragments, 15));
    }

    /** Opens the point of interest of a page: its title, id, position and whether it is editable. */
    public abstract void showEditNote(String title, int poiId, int position, boolean editable);

    /**
     * Called by refreshCurrentPage after currentPage has been recorded.
     */
    public abstract void refreshPager();

    /**
     * Ignored while the activity is finishing. The chosen day becomes a range from 00:00 to
     * 23:59:59.999999999 with the same offset. For non-event or missing filters the end moves to
     * the last day of that month; e.g. the 10th of a 30-day month gives an end on the 30th at
     * 23:59:59.999999999.
     */
    @Override
    public final void onDateChanged(OffsetDateTime data) {
        if (!this.isFinishing()) {
            PreferenceStore prefs = UserPrefs.getInstance(this.getApplicationContext());
            prefs.remove(this.getSelectionKey());
            this.fromDate = data.with(LocalTime.MIN);
            this.toDate = data.with(LocalTime.MAX);
            SubjectItem2 filter = this.currentFilter;
            if (filter == null || !filter.isEvent()) {
                OffsetDateTime endDate = this.toDate;
                this.toDate = endDate.withDayOfMonth(endDate.toLocalDate().lengthOfMonth());
            }
            this.refreshCurrentPage();
            if (this.fromDate != null && this.toDate != null) {
                String startDateKey = this.getStartDateKey();
                prefs.putLong(TimeUtils.toTimestamp(this.fromDate), startDateKey);
                String endDateKey = this.getEndDateKey();
                prefs.putLong(TimeUtils.toTimestamp(this.toDate), endDateKey);
            }
            if (this.sortTextView != null) {
                SubjectItem2 currentFilter = this.currentFilter;
                if (currentFilter != null && currentFilter.isEvent()) {
                    OffsetDateTime startDate = this.fromDate;
                    if (startDate != null) {
                        TextView view = this.sortTextView;
                        if (this.dateFormatter == null) {
                            this.dateFormatter = AppUtils.getLocalizedDateFormatter(this.getApplicationContext());
                        }
                        view.setText(startDate.format(this.dateFormatter));
                        this.sortTextView.requestLayout();
                        this.sortTextView.invalidate();
                        return;
                    }
                }
                // Without an event start date, the label is reloaded only when a sort keyword
                // exists.
                if (!AppUtils.isBlank(this.selectedSort)) {
                    AppUtils.loadTextAsync(this.selectedSort, this.sortTextView, this);
                }
            }
        }
    }

    /**
     * Requires pager to be set, which happens in initData and ends in onDestroy; otherwise
     * getCurrentItem fails with a null pointer.
     */
    public final void refreshCurrentPage() {
        this.currentPage = this.pager.getCurrentItem();
        this.refreshPager();
    }

    /**
     * Records the current page, then passes pageState to the activity-scoped DistanceViewModel's
     * applyDistance.
     */
    public final void unregisterListener() {
        this.currentPage = this.pager.getCurrentItem();
        Trip pageState = this.pageState;
        ((DistanceViewModel) GuideUtilsKt.obtainActivityViewModel(DistanceViewModel.class, this)).applyDistance(pageState);
    }

    /**
     * Every preference key uses this class name, so subclasses that keep this default share stored
     * state.
     */
    @Override
    public Class getActivityClass() {
        return ItineraryActivity.class;
    }

    @Override
    public void backButton() {
        TripEntryActivity.launch(this, true, false);
    }

    /**
     * super runs first. Each observer subscribed here uses this activity as lifecycle owner, and
     * onDestroy removes every one of them. The empty-state source data is cleared before
     * dataListener starts observing it.
     */
    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        this.clearPoiKey();
        this.eventBus = (ViewModelProviderFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelProviderFactory.class, this);
        MapLiveDataObserver dataListener = this.dataListener;
        EmptyViewModelFactory factory = (EmptyViewModelFactory) GuideUtilsKt.obtainActivityViewModel(EmptyViewModelFactory.class, this);
        EmptyViewModel emptyViewModel = (EmptyViewModel) factory.liveData;
        SourceViewModel.clearSourceData(emptyViewModel);
        emptyViewModel.observe(this, dataListener);
        this.emptyViewModelFactory = factory;
        this.galleryModel = this.createViewModel();
        this.vccViewModel = VccViewModel.bindObserver(this.sessionListener, this);
        MapLiveDataObserver sortListener = this.sortListener;
        SelectableFragment selectableFragment = (SelectableFragment) GuideUtilsKt.obtainActivityViewModel(SelectableFragment.class, this);
        ((FragmentViewModel) selectableFragment.liveData).observe(this, sortListener);
        this.listPresenter = selectableFragment;
        this.mapPresenter = ModelRetainer.getOrCreate(this.filterListener, this);
        this.guideController = GuideController.attach(this.stateListener, this);
    }

    /**
     * The pager callback and adapter are detached before the references are dropped. Each observer
     * is removed before its field is set to null, because the removal call reads that field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fragmentHelper = null;
        ViewPager2 pager = this.pager;
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(this.pageChangeListener);
            this.pager.setAdapter(null);
            this.pager = null;
        }
        this.adapter = null;
        this.pageChangeListener = null;
        this.pageState = null;
        AppViewModel viewModel = this.galleryModel;
        if (viewModel != null) {
            f0_2 repository = viewModel.repository;
            if (repository != null) {
                repository.k(this);
            }
        }
        this.galleryModel = null;
        BaseViewModel.removeObserverFromViewModel(this.listPresenter, this.sortListener);
        this.listPresenter = null;
        this.sortListener = null;
        this.dateFormatter = null;
        this.sortTextView = null;
        this.subjectIconView = null;
        BaseViewModel.removeObserverFromViewModel(this.mapPresenter, this.filterListener);
        this.mapPresenter = null;
        this.filterListener = null;
        this.eventBus = null;
        this.location = null;
        this.selectedSort = null;
        this.fromDate = null;
        this.toDate = null;
        BaseViewModel.removeObserverFromViewModel(this.guideController, this.stateListener);
        this.guideController = null;
        BaseViewModel.removeObserverFromViewModel(this.emptyViewModelFactory, this.dataListener);
        this.emptyViewModelFactory = null;
        this.dataListener = null;
        BaseViewModel.removeObserverFromRepository(this.vccViewModel, this.sessionListener);
        this.vccViewModel = null;
        this.sessionListener = null;
        this.currentFilter = null;
        this.displayTextView = null;
        this.displayIconView = null;
        this.sortButton = null;
        this.dateFormatter = null;
    }

    /**
     * Acts only for the action id that matches the closed-point-of-interest string resource and
     * only with a non-blank tag, which is passed to a TaskRunner on a background executor.
     */
    @Override
    public final void onPositiveBtnClick(int action, String tag, Object data) {
        super.onPositiveBtnClick(action, tag, data);
        if (action == com.globus.cosmos.guides.R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__
                && !AppUtils.isBlank(tag)) {
            AppExecutors.runBackground(new TaskRunner(this, tag, 3));
        }
    }

    @Override
    public final int getLayoutId() {
        return com.globus.cosmos.guides.R.layout.guide_browser_map_activity;
    }

    /**
     * A fragment already tagged "CURRENT_FRAGMENT_MAP" is reused. Otherwise nearby mode takes the
     * Mapsforge fragment, an enabled AppSettings flag takes the Google map fragment, and anything
     * else the default map fragment. An added fragment is shown; a new one is added to the
     * container. executePendingTransactions then applies the commit before the method returns.
     */
    @Override
    public void initViews() {
        Fragment currentFragment = (PoiFragment) this.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (currentFragment == null) {
            if (this.isNearbyMode()) {
                currentFragment = new MapsforgeBrowserFragment();
            } else if (AppSettings.isEnabled(this.getApplicationContext())) {
                currentFragment = new GoogleMapBrowserFragment();
            } else {
                currentFragment = new MapBrowserFragment();
            }
        }
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = SqlBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        if (currentFragment.isAdded()) {
            transaction.show(currentFragment);
        } else {
            transaction.add(com.globus.cosmos.guides.R.id.map_fragment_container, currentFragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        this.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Must run before refreshCurrentPage or submitPoiList, since it creates the pager and adapter.
     * Click listener indexes 0, 1 and 2 go to the sort, display and list buttons.
     */
    @Override
    public final void initData() {
        View displayButton = this.findViewById(com.globus.cosmos.guides.R.id.displayBtnLL);
        this.displayTextView = (TextView) this.findViewById(com.globus.cosmos.guides.R.id.textDisplayBtnTV);
        this.displayIconView = (TextView) this.findViewById(com.globus.cosmos.guides.R.id.iconDisplayITV);
        this.sortTextView = (TextView) this.findViewById(com.globus.cosmos.guides.R.id.textSortBtnTV);
        this.subjectIconView = (TextView) this.findViewById(com.globus.cosmos.guides.R.id.iconSubjectITV);
        this.sortButton = this.findViewById(com.globus.cosmos.guides.R.id.sortBtn);
        this.sortButton.setOnClickListener(new BrowserMapClickListener(this, 0));
        displayButton.setOnClickListener(new BrowserMapClickListener(this, 1));
        ViewPager2 pager = (ViewPager2) this.findViewById(com.globus.cosmos.guides.R.id.horzListView1);
        pager.setVisibility(View.VISIBLE);
        this.pager = pager;
        PoiPagerAdapter poiPagerAdapter = this.adapter = new PoiPagerAdapter(this.getSupportFragmentManager(), this.getLifecycle());
        this.pager.setAdapter(poiPagerAdapter);
        this.findViewById(com.globus.cosmos.guides.R.id.listBtn).setOnClickListener(new BrowserMapClickListener(this, 2));
    }

    /**
     * Removed whenever a new date or sort is applied; it has no subjectId part.
     */
    public String getSelectionKey() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(this.getApplicationContext());
        return "current_selection_" + name + "_" + AppConfig.keySuffix;
    }

    public String getEndDateKey() {
        String name = this.getActivityClass().getName();
        int subjectId = this.subjectId;
        AppConfig.getInstance(this.getApplicationContext());
        return "optComp_new_j8_enddate_" + name + "_" + subjectId + "_" + AppConfig.keySuffix;
    }

    /**
     * Stores selectedSort per subject; loadState passes this key to resolveDateField when
     * restoring the sort.
     */
    public String getOptionKey() {
        String name = this.getActivityClass().getName();
        int subjectId = this.subjectId;
        AppConfig.getInstance(this.getApplicationContext());
        return "optComp_new_j8_" + name + "_" + subjectId + "_" + AppConfig.keySuffix;
    }

    /**
     * Called once from onCreateValidate, and its result is kept in galleryModel.
     */
    public abstract AppViewModel createViewModel();
}
