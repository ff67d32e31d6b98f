/*
 * Shows a tabbed pager for trip content and connects it to view models scoped to the activity.
 * onCreateView inflates the layout and keeps the pager and tab strip in binding, whose second slot
 * holds the ViewPager2 and third the TabLayout. onViewCreated then sets the pager adapter, builds
 * the tabs, observes trip data and issues the first request. setupTabs and onDestroy share the
 * page-change callback and tab mediator, and onDestroy unregisters and detaches them. onRetry
 * reissues a request on the same trip view model, so it relies on onViewCreated having run first.
 */
package com.velbevik.view.travel.trip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.location2.BaseFragment;

import app.trip.callbacks.PageChangeDispatcher;
import app.trip.callbacks.TripStateObserver;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.android.material.tabs.TabLayout;

import app.dispatch.LifecycleHelper;

import guide.GuideViewModel;

import app.guide.pager.GuidePagerAdapter;

import tabs.TabsMediator;

import app.thread.SessionListener;

import trip.TripRepository;
import trip.TripViewModel;

import app.guide.utils.GuideUtilsKt;

import voyage.list.ArchivedVoyageListViewModelFactory;
import voyage.list.VoyageListViewModelFactory;

public class TripFragment extends BaseFragment {
    public LifecycleHelper binding;
    public LifecycleHelper pendingRequest;
    public TripViewModel viewModel;
    public GuideViewModel guideViewModel;
    public int selectedTab;
    public TabsMediator tabLayoutMediator;
    /**
     * Created with the fragment and reused by every setupTabs call, so the same instance can be
     * unregistered and registered again; onDestroy clears it.
     */
    public PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 0);

    @Override
    public final void onRetry() {
        // viewModel is only assigned between onViewCreated and onDestroy, so a retry must fall
        // inside that window.
        this.viewModel.request(1935, null);
    }

    public VoyageListViewModelFactory voyageListViewModel;
    public ArchivedVoyageListViewModelFactory filterViewModel;

    public GuidePagerAdapter pagerAdapter;

    public final void setupTabs() {
        LifecycleHelper lifecycleHelper = this.binding;
        // Unregistering first keeps a single registration of the callback when setupTabs runs more
        // than once, since it is registered again at the end.
        PageChangeDispatcher pageChangeDispatcher = this.pageChangeCallback;
        ((ViewPager2) lifecycleHelper.second).unregisterOnPageChangeCallback(pageChangeDispatcher);
        TabsMediator tabLayoutMediator = this.tabLayoutMediator;
        // Null on the first call; on later calls the old mediator is detached and its tabs removed
        // so the new mediator does not add a second set.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            TabLayout tabLayout = (TabLayout) this.binding.third;
            tabLayout.removeAllTabs();
        }
        LifecycleHelper lifecycleHelper2 = this.binding;
        TabLayout tabLayout2 = (TabLayout) lifecycleHelper2.third;
        ViewPager2 viewPager2 = (ViewPager2) lifecycleHelper2.second;
        SessionListener sessionListener = new SessionListener(this, 10);
        TabsMediator tabLayoutMediator2 = new TabsMediator(tabLayout2, viewPager2, sessionListener);
        this.tabLayoutMediator = tabLayoutMediator2;
        // The callback is registered again only after the new mediator is attached.
        tabLayoutMediator2.attach();
        LifecycleHelper lifecycleHelper3 = this.binding;
        PageChangeDispatcher pageChangeDispatcher2 = this.pageChangeCallback;
        ((ViewPager2) lifecycleHelper3.second).registerOnPageChangeCallback(pageChangeDispatcher2);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.trip_fragment, viewGroup, false);
        // i tracks the ID being checked so the exception below names whichever view was missing:
        // the pager ID if it is absent, otherwise the tab strip ID.
        int i = R.id.searchViewPager;
        ViewPager2 viewPager2 = (ViewPager2) d_2.findChildViewById(inflate, R.id.searchViewPager);
        if (viewPager2 != null) {
            i = R.id.sliding_tabs;
            TabLayout tabLayout = (TabLayout) d_2.findChildViewById(inflate, R.id.sliding_tabs);
            if (tabLayout != null) {
                this.binding = new LifecycleHelper((ConstraintLayout) inflate, viewPager2, tabLayout);
                return (ConstraintLayout) inflate;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.viewModel = null;
        this.filterViewModel = null;
        this.guideViewModel = null;
        this.pagerAdapter = null;
        // The callback is unregistered and the tabs removed while binding and pageChangeCallback
        // are still set; both are cleared only afterwards.
        LifecycleHelper lifecycleHelper = this.binding;
        if (lifecycleHelper != null) {
            ((ViewPager2) lifecycleHelper.second).unregisterOnPageChangeCallback(this.pageChangeCallback);
            TabLayout tabLayout = (TabLayout) this.binding.third;
            tabLayout.removeAllTabs();
            this.binding = null;
        }
        this.pageChangeCallback = null;
        TabsMediator tabLayoutMediator = this.tabLayoutMediator;
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            this.tabLayoutMediator = null;
        }
        // pendingRequest is still null here if onViewCreated never ran.
        LifecycleHelper.unregister(this.pendingRequest);
        this.pendingRequest = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter follows the view's lifecycle and is set on the pager before setupTabs builds
        // the tabs for it.
        this.pagerAdapter = new GuidePagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        ((ViewPager2) this.binding.second).setAdapter(this.pagerAdapter);
        setupTabs();
        FragmentActivity activity = requireActivity();
        TripStateObserver tripStateObserver = new TripStateObserver(this, 0);
        TripViewModel tripViewModel = (TripViewModel) GuideUtilsKt.obtainActivityViewModel(TripViewModel.class, activity);
        ((TripRepository) tripViewModel.getTripData(true)).observe(getViewLifecycleOwner(), tripStateObserver);
        this.viewModel = tripViewModel;
        // A provider scoped to the activity, so these view models are shared with other fragments
        // of the same activity and outlive this fragment's view.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        VoyageListViewModelFactory voyageListViewModelFactory = (VoyageListViewModelFactory) viewModelProvider.get(VoyageListViewModelFactory.class);
        this.voyageListViewModel = voyageListViewModelFactory;
        this.filterViewModel = (ArchivedVoyageListViewModelFactory) viewModelProvider.get(ArchivedVoyageListViewModelFactory.class);
        this.guideViewModel = (GuideViewModel) viewModelProvider.get(GuideViewModel.class);
        // Issued only after viewModel is assigned, since the request goes through it.
        this.viewModel.request(193, null);
        // Any earlier registration is released before the new one replaces it, so a re-created
        // view leaves only one.
        LifecycleHelper.unregister(this.pendingRequest);
        this.pendingRequest = LifecycleHelper.register(new TripStateObserver(this, 1), getActivity());
    }
}
