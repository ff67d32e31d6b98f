/*
 * Hosts a map screen with a horizontal ViewPager2 of map cards below it. onCreateValidate
 * subscribes visitListener to the SelectableFragment's live data and mapListener to an
 * EventViewModelProvider, then submits an ItineraryJob for cruiseId. initViews reuses the fragment
 * tagged CURRENT_FRAGMENT_MAP or creates one of two map fragments depending on AppSettings,
 * passing it a positive cruise id from the intent. initData attaches the pager adapter. onDestroy
 * unregisters each listener from the object it was registered on and nulls every reference.
 */
package com.velbevik.view.travel.destination.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.BaseMapViewActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import compat.ColorCompat;

import app.lordadex.LordaDexObserver;

import app.dialog.GenericCallbackAdapter;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import app.itinerary.job.ItineraryJob;

import app.travelmap.TravelMapPagerAdapter;

import app.trip.callbacks.PageChangeDispatcher;

import app.viewmodel15.ViewModelProviderFactory;

import app.schedule.EventViewModel;
import app.schedule.EventViewModelProvider;

import app.ui3.LordaDexScreen;
import app.ui3.GoogleLordaDexFragment;

import app.ui.select.FragmentViewModel;
import app.ui.select.SelectableFragment;

import app.tasks.SqlBuilder;

import app.util2.AppSettings;

public class TripCruiseExplorerMapActivity extends BaseMapViewActivity {

    public static final int defaultValue = 0;
    public GenericCallbackAdapter genericCallback = new GenericCallbackAdapter(this, 24);
    public ViewPager2 viewPager;
    public EventViewModelProvider mapPresenter;
    public TravelMapPagerAdapter mapPagerAdapter;
    public ViewModelProviderFactory dataProvider;
    public SelectableFragment mapViewModel;
    /**
     * cruiseId is set only in initViews and defaults to -1 when the intent lacks ZTIDES_ZCRUISEID.
     */
    public int cruiseId, mainColor;
    public PageChangeDispatcher cruiseListener = new PageChangeDispatcher(this, 6);

    /**
     * The two observers are kept separately because each must be removed from its own source in
     * onDestroy: visitListener from mapViewModel and mapListener from mapPresenter.
     */
    public LordaDexObserver visitListener = new LordaDexObserver(this, 0);
    public LordaDexObserver mapListener = new LordaDexObserver(this, 1);

    @Override
    public final void backButton() {
        TripEntryActivity.launch(TripCruiseExplorerMapActivity.this, true, false);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        mainColor = ColorCompat.getColor(getApplicationContext()
                , R.color.mainColor);
        // Connect map
        dataProvider =
                (ViewModelProviderFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelProviderFactory.class
                        , this);
        SelectableFragment selectable =
                (SelectableFragment) GuideUtilsKt
                        .obtainActivityViewModel(SelectableFragment.class, this);
        ((FragmentViewModel) selectable.liveData).observe(this, visitListener);
        mapViewModel = selectable;

        EventViewModelProvider provider = mapPresenter =
                EventViewModelProvider.obtain(mapListener, this);
        // cruiseId is whatever initViews stored earlier. If initViews has not run on this instance
        // yet, it is still the field's initial value of 0.
        int id = cruiseId;
        EventViewModel eventModel = (EventViewModel) provider.getRepository(false);
        // The job fills the event model in the background, and mapListener, passed in when the
        // provider was obtained, receives the result.
        AppExecutors.submit(new ItineraryJob(id, 9, eventModel));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (genericCallback != null) {
            genericCallback = null;
        }
        // The adapter is detached as well as the callback, so the pager no longer holds
        // mapPagerAdapter.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(cruiseListener);
            viewPager.setAdapter(null);
            viewPager = null;
        }
        mapPagerAdapter = null;
        cruiseListener = null;
        if (mapPresenter != null) {
            mapPresenter.removeRepositoryObserver(mapListener);
            mapPresenter = null;
        }
        mapListener = null;
        if (mapViewModel != null) {
            mapViewModel.removeObserver(visitListener);
            mapViewModel = null;
        }
        visitListener = null;
        dataProvider = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trip_map_activity;
    }

    @Override
    public void initViews() {
        final FragmentManager manager = getSupportFragmentManager();
        // Looking the fragment up by tag first means a fragment the FragmentManager restored is
        // reused rather than duplicated.
        Fragment curFragment = manager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (curFragment == null) {
            Context applicationContext = getApplicationContext();
            if (AppSettings.isEnabled(applicationContext)) {
                curFragment = new GoogleLordaDexFragment();
            } else curFragment = new LordaDexScreen();
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            cruiseId = mIntent.getIntExtra("ZTIDES_ZCRUISEID", -1);
            // Only a positive id is passed on, e.g. 17 becomes argument ZTIDES_ZCRUISEID = 17. For
            // -1 or 0 no arguments are set, and a reused fragment keeps whatever arguments it
            // already had.
            if (cruiseId > 0) {
                Bundle arguments = new Bundle();
                arguments.putInt("ZTIDES_ZCRUISEID", cruiseId);
                curFragment.setArguments(arguments);
            }
        }
        FragmentTransaction transaction = SqlBuilder.alterOptionalMappingTable(manager, manager);
        // A reused fragment is shown, while a new one is added under the same tag so the next
        // lookup finds it.
        if (curFragment.isAdded()) {
            transaction.show(curFragment);
        } else {
            transaction.add(R.id.map_fragment_container, curFragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        // Running pending transactions right away means the map fragment is attached by the time
        // this method returns.
        manager.executePendingTransactions();
    }

    @Override
    public final void initData() {
        // The pager must exist in the layout returned by getLayoutId, otherwise setVisibility
        // throws on null.
        viewPager = findViewById(R.id.horzListView1);
        viewPager.setVisibility(View.VISIBLE);
        mapPagerAdapter =
                new TravelMapPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(mapPagerAdapter);
    }
}
