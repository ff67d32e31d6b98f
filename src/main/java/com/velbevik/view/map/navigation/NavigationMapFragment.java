/*
 * Routing map fragment that embeds a RouteFragmentProvider child, wires its search, display-option
 * and cancel buttons, and observes the activity's SharedMapModel. Its address getters always
 * return empty strings, and the message comes from preferences. The observer registered in
 * loadData is removed in onDestroy through the stored MapStateHolder.
 */
package com.velbevik.view.map.navigation;

import app.tasks.SqlBuilder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.viewmodel.base.SourceViewModel;

import map.state.MapStateHolder;
import map.state.SharedMapModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.explorer.ExplorerMapActivity;

import app.location2.ReadyCheck;

import app.navigation.MapNavigationListener;

import app.tasks4.TaskRunner;

import poi2.BaseMapFragment;
import poi2.PoiFragment;

import app.task.ActionTask;

import route.NavigationClickListener;

import app.ui3.ObserverDispatcher;

import app.guides.NavigationHelper;

import routing.ui.RouteFragmentProvider;

import app.concurrent.AppExecutors;

public class NavigationMapFragment extends BaseMapFragment<PoiFragment> implements MapNavigationListener, ReadyCheck {

    public MapStateHolder locationProvider;
    public View cancelButton;

    /**
     * Created with the fragment so one instance is both registered in loadData and removed in
     * onDestroy.
     */
    public ObserverDispatcher locationListener = new ObserverDispatcher(this, 5);

    @Override
    public final String getMessage() {
        // Falls back to an empty string when nothing is stored under messageKey().
        return preferences.getString(messageKey(), "");
    }

    @Override
    public final Class getActivityClass() {
        return ExplorerMapActivity.class;
    }

    @Override
    public final boolean isReady() {
        // True only when NavigationHelper.handleBack returns false for the child fragment manager
        // and this fragment's activity.
        return !NavigationHelper.handleBack(getChildFragmentManager(), getActivity());
    }

    @Override
    public final String getStreet() {
        return "";
    }

    @Override
    public final String getHouseNo() {
        return "";
    }

    @Override
    public final String getMunicipality() {
        return "";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        cancelButton = null;

        if (locationProvider != null) {
            // The listener is removed before the holder is dropped because the registration in
            // loadData is tied to the activity, which can outlive this fragment.
            locationProvider.removeObserver(locationListener);
            locationProvider = null;
        }

        locationListener = null;
    }

    @Override
    public final int layoutId() {
        return R.layout.map_routing_fragment;
    }

    @Override
    public final void initViews() {
        // A child already registered under the tag is reused, so a second routing child is not
        // added. Pending transactions run at once, so the child is attached when initViews
        // returns.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (fragment == null) {
            fragment = new RouteFragmentProvider();
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = SqlBuilder.newTransaction(fm, fm);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public final void loadData() {
        // Requires the view to exist, since getView is dereferenced without a check.
        View innerView = getView();

        View displayOptionBtn = innerView.findViewById(R.id.displayOptionMapBtn);
        if (displayOptionBtn != null) {
            // The optional display-option button is handled on the background executor, and the
            // search button task goes to the network executor.
            AppExecutors.runBackground(new TaskRunner(this, displayOptionBtn, 24));
        }

        AppExecutors.runNetwork(new ActionTask(this, innerView.findViewById(R.id.searchBtn), new NavigationClickListener(this, 0), false, 21));

        cancelButton = innerView.findViewById(R.id.cancelIV);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new NavigationClickListener(this, 1));

        TextView subjectBtn = (TextView) getView().findViewById(R.id.subjectBtn);

        FragmentActivity activity = getActivity();
        MapStateHolder holder = MapStateHolder.obtain(activity);
        SharedMapModel sharedModel = (SharedMapModel) holder.liveData;
        // Throws NullPointerException if the holder has no model, before any observer is
        // registered.
        java.util.Objects.requireNonNull(sharedModel);
        sharedModel.observe(activity, locationListener);
        locationProvider = holder;
    }
}
