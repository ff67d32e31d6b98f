/*
 * Search screen whose pages are shown in a ViewPager2, with the adapter built from a query string
 * and a kid-mode flag. onCreate reads the flag from the arguments, and onViewCreated then reads
 * the query from the base listener, wraps two toggle buttons, builds the pager adapter and fetches
 * a view model with the activity as its owner. onDestroy drops these references again.
 */
package com.velbevik.view.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.viewpager2.widget.ViewPager2;

import app.calendar.DateChangeListener;
import app.dispatch.ResultCallback;
import app.guide.utils.GuideUtilsKt;
import app.location2.BaseFragment;
import app.trip.callbacks.PageChangeDispatcher;
import app.trip.viewmodel.ViewModelFactory;

import com.globus.cosmos.guides.R;

import social.SocialPagerAdapter;

import viewmodel2.ModelRetainer;

public class SearchFragment extends BaseFragment {
    public ResultCallback toggleButtons;
    public ViewModelFactory searchModel;
    public String query;
    public ViewPager2 searchPager;
    public boolean kidMode;

    public SearchFragment() {
        new PageChangeDispatcher(this, 9);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments or a missing "K_I_D_M_2" key both leave kid mode off. Because this
        // runs in onCreate, the flag is set before onViewCreated passes it to the adapter.
        this.kidMode = arguments == null ? false : arguments.getBoolean("K_I_D_M_2", false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.search_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing these fields means the fragment keeps no hold on views, the adapter's query or
        // the view model once it is destroyed.
        this.query = null;
        this.toggleButtons = null;
        this.searchPager = null;
        this.searchModel = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getContext();
        // A value of 8 is View.GONE, so the selector is hidden and takes no layout space.
        view.findViewById(R.id.selector).setVisibility(8);
        // The query has to be read before the adapter is built, because the adapter takes it as a
        // constructor argument.
        this.query = getBaseListener().getMessage();
        ToggleButton firstButton = (ToggleButton) view.findViewById(R.id.firstTB);
        ToggleButton secondButton = (ToggleButton) view.findViewById(R.id.secondTB);
        this.toggleButtons = new ResultCallback(firstButton, secondButton);
        this.searchPager = (ViewPager2) view.findViewById(R.id.searchViewPager);
        final ViewPager2 viewPager2 = this.searchPager;
        if (!this.kidMode) {
            getContext();
        }
        // The adapter gets the child fragment manager and this fragment's lifecycle, so its pages
        // belong to this fragment rather than to the activity.
        SocialPagerAdapter socialPagerAdapter = new SocialPagerAdapter(this.query, this.kidMode, getChildFragmentManager(), getLifecycle());
        viewPager2.setAdapter(socialPagerAdapter);
        this.searchModel = (ViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelFactory.class, getActivity());
        ModelRetainer.getOrCreate(new DateChangeListener(this, 19), getActivity());
    }
}
