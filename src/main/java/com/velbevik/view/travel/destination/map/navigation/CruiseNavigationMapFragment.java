/*
 * Map fragment that embeds a RouteMapFragment child and hands it the host activity's KGE, KGS and
 * KRC intent extras as arguments. initViews builds the child synchronously, and loadData then
 * starts tasks that wire the display-options and search buttons. The address getters return empty
 * strings. isReady delegates to NavigationHelper.handleBack on the child fragment manager, which
 * CruiseNavigationMapActivity checks before finishing.
 */
package com.velbevik.view.travel.destination.map.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.explorer.ExplorerMapActivity;

import app.location2.ReadyCheck;

import navigation.MapNavigationListener;

import app.tasks4.TaskRunner;

import poi2.BaseMapFragment;
import poi2.PoiFragment;

import app.locale.UserPrefs;

import app.guides.NavigationHelper;

import routing.RouteMapFragment;

import app.concurrent.AppExecutors;

import app.task.ActionTask;

import app.task2.ActionClickListener;

public class CruiseNavigationMapFragment extends BaseMapFragment<PoiFragment> implements MapNavigationListener, ReadyCheck {

    @Override
    public String getMessage() {
        // Returns an empty string when nothing is stored under messageKey().
        return UserPrefs.getInstance(getContext()).getString(messageKey(), "");
    }

    @Override
    public Class getActivityClass() {
        return ExplorerMapActivity.class;
    }

    @Override
    public int layoutId() {
        return R.layout.map_ship_routing_fragment;
    }

    @Override
    public void initViews() {
        // Reuses a child already registered under the tag, for example after recreation, so the
        // container never holds two route maps.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (fragment == null) {
            fragment = new RouteMapFragment();
        }

        Intent intent = getActivity().getIntent();
        Bundle args = new Bundle();
        args.putString("KGE", intent.getStringExtra("KGE"));
        args.putString("KGS", intent.getStringExtra("KGS"));
        // Absent string extras arrive as null, and an absent KRC becomes -1.
        args.putInt("KRC", intent.getIntExtra("KRC", -1));

        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // A fresh fragment is added to the container, while one the manager already holds is only
        // re-attached.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        } else {
            fragmentTransaction.attach(fragment);
        }

        fragmentTransaction.commit();
        // Runs the commit immediately so the child exists in the manager before later lifecycle
        // code such as loadData or isReady looks at it.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void loadData() {
        View DisplayOptionsBtn = getView().findViewById(R.id.displayOptionMapBtn);
        // Display-options work is queued on the background executor only when the layout contains
        // that button.
        if (DisplayOptionsBtn != null)
            AppExecutors.runBackground(new TaskRunner(this, DisplayOptionsBtn, 24));

        View searchBtn = getView().findViewById(R.id.searchBtn);
        ActionClickListener clickListener = new ActionClickListener(this, 7);
        // The search button's click listener is built here and passed to ActionTask, which runs on
        // the network executor.
        AppExecutors.runNetwork(new ActionTask(this, searchBtn, clickListener, false, 21));
    }

    @Override
    public String getMunicipality() {
        return "";
    }

    @Override
    public String getStreet() {
        return "";
    }

    @Override
    public String getHouseNo() {
        return "";
    }

    @Override
    public boolean isReady() {
        // Reports ready when handleBack on the child manager returns false, meaning the children
        // did not take the back press.
        return !NavigationHelper.handleBack(getChildFragmentManager(), getActivity());
    }
}
