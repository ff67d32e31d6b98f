/*
 * Sets up the itinerary map screen: initViews puts one map fragment into the container, and
 * initData attaches a BrideNixPagerAdapter and a page-change callback to the horzListView1 pager.
 * initViews reuses any fragment already held under the CURRENT_FRAGMENT_MAP tag; otherwise an app
 * setting picks the Google map fragment or the SkMapFragmentFactory one. onCreateValidate records
 * the IS_MAP_MODE preference, clears the getSubtitle key and subscribes the observer fields to
 * four view models, with this activity as owner. onDestroy detaches each of those observers and
 * the page-change callback before setting their fields to null. BrideNixSwitchActivity overrides
 * getActivityClass, backButton and openItinerary.
 */
package com.velbevik.view.itinerary.map;

import app.ui.PreferenceStore;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.trip.callbacks.PageChangeDispatcher;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.map.BaseMapViewActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.loader.ActiveObserver;

import app.dispatch.LifecycleHelper;

import java.util.concurrent.Future;

import app.itinerary3.ItineraryObserver;

import app.poi3.Trip;

import app.ui.select.FragmentViewModel;
import app.ui.select.SelectableFragment;

import app.callback2.GoogleMapFragment;
import app.callback2.SkMapFragmentFactory;

import app.guide.utils.GuideUtilsKt;

import app.config.defaults.AppConfig;

import app.locale.UserPrefs;

import app.util2.AppSettings;

import app.concurrent.AppExecutors;

import app.viewmodel.base.BaseViewModel;

import app.livedata.VccViewModel;

import app.factory.ListViewModelFactory;

import app.viewmodel15.ViewModelProviderFactory;

import app.settings.SettingsState;
import app.settings.SettingsViewModel;

import bridenix.BrideNixPagerAdapter;

import app.events.ActionDispatcher;

import app.dialog.ClickActionHandler;

/**
 * Map screen for the itinerary: a map fragment with a ViewPager2 of itinerary pages over it.
 * BrideNixSwitchActivity reuses it with a different layout and different back and list
 * behaviour.
 */
public class BrideNixActivity extends BaseMapViewActivity {
    public static final int DEFAULT_VALUE = 0;
    public VccViewModel allTripsViewModel;
    public ListViewModelFactory tripChangeViewModel;
    public SelectableFragment tripViewModel;
    /**
     * BrideNixSwitchActivity.backButton reads this Trip to choose between the trip-order dialog
     * and the parent's back navigation; onDestroy clears it.
     */
    public Trip mapState;
    public ViewModelProviderFactory toggleViewModel;
    public BrideNixPagerAdapter pagerAdapter;
    public LifecycleHelper permissionHelper;
    public ViewPager2 pager;
    /**
     * Starts as null; onDestroy passes it to AppExecutors.cancel and then drops it.
     */
    public Future loadTask = null;
    public SettingsViewModel settingsViewModel;
    public boolean mIsMapMode = true;
    public boolean launchOneTimeBackProcess = false;
    /** Set while a refresh waits for the pager to be laid out. */
    public boolean pendingRefresh;
    /**
     * The observers are built once, at construction, so the instance given to observe in
     * onCreateValidate is the same one passed to the matching remove call in onDestroy; each field
     * gets a different int argument.
     */
    public ItineraryObserver allTripsObserver = new ItineraryObserver(this, 1);
    public ItineraryObserver tripChangedObserver = new ItineraryObserver(this, 2);
    /**
     * initData registers this on the pager and onDestroy unregisters it, which is why onDestroy
     * sets the field to null only after the unregister.
     */
    public PageChangeDispatcher pageChangeListener = new PageChangeDispatcher(this, 4);
    public ActionDispatcher scrollListener = new ActionDispatcher(this, 20);
    public ItineraryObserver tripViewModelObserver = new ItineraryObserver(this, 3);
    public ItineraryObserver notifyMapToggleObserveronStart = new ItineraryObserver(this, 4);

    @Override
    public final String getTitleKey() {
        // The key is built from getActivityClass rather than getClass, so here it is
        // "KY_CURRENT_SUBJECT_com.velbevik.view.itinerary.ItineraryActivity_" followed by
        // keySuffix, while BrideNixSwitchActivity gets BrideNixActivity's name in that place.
        String name = getActivityClass().getName();
        // The returned instance is discarded; the call is made before the static
        // AppConfig.keySuffix is read on the next line.
        AppConfig.getInstance(getApplicationContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSubtitle() {
        // The method is final and does not depend on the runtime class, so both activities share
        // the key "id_poi_key_of_br_com.velbevik.view.itinerary.ItineraryActivity";
        // onCreateValidate removes it on every create, and BrideNixSwitchActivity.backButton
        // removes it too.
        return "id_poi_key_of_br_".concat(ItineraryActivity.class.getName());
    }

    /**
     * BrideNixSwitchActivity overrides this to return BrideNixActivity.class, which changes the
     * key that getTitleKey builds.
     */
    public Class getActivityClass() {
        return ItineraryActivity.class;
    }

    @Override // com.velbevik.view.map.BaseMapViewActivity
    public void backButton() {
        // Opens TripEntryActivity; BrideNixSwitchActivity falls back to this when its trip check
        // does not match.
        TripEntryActivity.launch(this, true, false);
    }

    /** The list button: leaves the map for the itinerary list. */
    public final void toggleMode() {
        openItinerary();
    }

    /**
     * toggleMode calls this; BrideNixSwitchActivity overrides it to show TripOrderDialog instead
     * of starting ItineraryActivity.
     */
    public void openItinerary() {
        ItineraryActivity.start(this, true);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        PreferenceStore storage = UserPrefs.getInstance(getApplicationContext());
        // Stores true for this class and false when running as BrideNixSwitchActivity.
        storage.putBoolean("IS_MAP_MODE", !(this instanceof BrideNixSwitchActivity));
        // Clears the shared subtitle key each time the screen is created.
        storage.remove(getSubtitle());
        // This view model is only obtained and stored; no observer is attached to it, and
        // onDestroy just drops the reference.
        this.toggleViewModel = (ViewModelProviderFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelProviderFactory.class, this);
        ItineraryObserver changedObserver = this.tripChangedObserver;
        ListViewModelFactory changeModel = (ListViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ListViewModelFactory.class, this);
        ((ActiveObserver) changeModel.getRepository(true)).observe(this, changedObserver);
        this.tripChangeViewModel = changeModel;
        ItineraryObserver toggleObserver = this.notifyMapToggleObserveronStart;
        SettingsViewModel settings = (SettingsViewModel) GuideUtilsKt.obtainActivityViewModel(SettingsViewModel.class, this);
        ((SettingsState) settings.getRepository(true)).observe(this, toggleObserver);
        this.settingsViewModel = settings;
        // bindObserver receives allTripsObserver and this activity and returns the view model that
        // onDestroy later removes that observer from.
        this.allTripsViewModel = VccViewModel.bindObserver(this.allTripsObserver, this);
        ItineraryObserver itineraryObserver = this.tripViewModelObserver;
        // The selection a map marker posts (the clicked visit's POI key).
        SelectableFragment itineraryModel = (SelectableFragment) GuideUtilsKt.obtainActivityViewModel(SelectableFragment.class, this);
        ((FragmentViewModel) itineraryModel.liveData).observe(this, itineraryObserver);
        this.tripViewModel = itineraryModel;
        // LifecycleHelper.create gets a fresh observer, not one of the fields; onDestroy releases
        // the helper through permissionHelper.
        this.permissionHelper = LifecycleHelper.create(new ItineraryObserver(this, 0), this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.scrollListener = null;
        // pager is assigned only in initData, so it can still be null here if initData never ran;
        // the callback is unregistered and the adapter detached before the reference is dropped.
        ViewPager2 viewPager2 = this.pager;
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(this.pageChangeListener);
            this.pager.setAdapter(null);
            this.pager = null;
        }
        this.pagerAdapter = null;
        this.pageChangeListener = null;
        this.mapState = null;
        // Each removal runs before its view model and observer fields are set to null, because the
        // remove calls need both references.
        BaseViewModel.removeObserverFromRepository(this.settingsViewModel, this.notifyMapToggleObserveronStart);
        this.settingsViewModel = null;
        this.notifyMapToggleObserveronStart = null;
        // Any pending load is cancelled before the reference is dropped.
        AppExecutors.cancel(this.loadTask);
        this.loadTask = null;
        BaseViewModel.removeObserverFromRepository(this.tripChangeViewModel, this.tripChangedObserver);
        this.tripChangeViewModel = null;
        this.tripChangedObserver = null;
        BaseViewModel.removeObserverFromViewModel(this.tripViewModel, this.tripViewModelObserver);
        this.tripViewModel = null;
        this.tripViewModelObserver = null;
        BaseViewModel.removeObserverFromRepository(this.allTripsViewModel, this.allTripsObserver);
        this.allTripsViewModel = null;
        this.allTripsObserver = null;
        this.toggleViewModel = null;
        LifecycleHelper.release(this.permissionHelper);
        this.permissionHelper = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.itinerary_map_activity;
    }

    @Override
    public final void initViews() {
        // A fragment already held under this tag, such as one the FragmentManager restored on
        // recreation, is reused, so a second map is not created.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (currentFragment == null) {
            // The setting picks the map type only when no fragment exists yet; a reused fragment
            // keeps its type.
            if (AppSettings.isGoogleMapEnabled(getApplicationContext())) {
                currentFragment = new GoogleMapFragment();
            } else {
                currentFragment = new SkMapFragmentFactory();
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        // A fragment that is already added is only shown, because adding it again would make the
        // FragmentManager throw.
        if (currentFragment.isAdded()) {
            transaction.show(currentFragment);
        } else {
            transaction.add(R.id.map_fragment_container, currentFragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        // Runs the commit now instead of on a later main-thread pass, so the map fragment is
        // attached before initViews returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final void initData() {
        ViewPager2 viewPager2 = (ViewPager2) findViewById(R.id.horzListView1);
        // 0 is View.VISIBLE.
        viewPager2.setVisibility(0);
        this.pager = viewPager2;
        // The adapter is built on the support FragmentManager and this activity's lifecycle;
        // onDestroy detaches it from the pager.
        this.pagerAdapter = new BrideNixPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setAdapter(this.pagerAdapter);
        viewPager2.registerOnPageChangeCallback(this.pageChangeListener);
        View btn = findViewById(R.id.listBtn);
        btn.setOnClickListener(new ClickActionHandler(this, 9));
    }
}
