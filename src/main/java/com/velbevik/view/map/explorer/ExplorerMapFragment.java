/*
 * Explorer map fragment whose preference keys all carry ExplorerMapActivity's class name rather
 * than this fragment's own. initViews adds or shows one child map under the tag
 * CURRENT_FRAGMENT_MAP, choosing GoogleMapExplorerFragment when AppSettings.isEnabled is true and
 * MapAnnotationLoaderFactory otherwise. loadData starts background and network tasks and obtains
 * mapController and progressHelper, which onDestroy releases. isReady answers the activity's back
 * handling.
 */
package com.velbevik.view.map.explorer;

import fragmentops.FragmentTransactionHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.task.LoadTask;

import com.globus.cosmos.guides.R;

import app.util2.AppSettings;

import app.location2.ReadyCheck;

import app.dispatch.LifecycleHelper;

import app.navigation.MapNavigationListener;

import poi2.BaseMapFragment;
import poi2.PoiFragment;

import map.state.MapStateHolder;

import app.action.ButtonClickHandler;
import app.action.SwitchObserver;

import app.task.ActionTask;

import app.guides.NavigationHelper;

import app.concurrent.AppExecutors;

import app.config.defaults.AppConfig;

import app.mapview.MapAnnotationLoaderFactory;

import app.map.GoogleMapExplorerFragment;

public class ExplorerMapFragment extends BaseMapFragment<PoiFragment> implements MapNavigationListener, ReadyCheck {
    /**
     * Both this and progressHelper are null until loadData runs and again after onDestroy.
     */
    public MapStateHolder mapController;
    public LifecycleHelper progressHelper;
    public int selectedItemIndex = 0;
    public int retryCount = 0;

    @Override
    public final int layoutId() {
        return R.layout.map_explorator_fragment;
    }

    public final String getEmptyTitle() {
        return "";
    }

    public final String getEmptySubtitle() {
        return "";
    }

    @Override
    public final String messageKey() {
        // Gives "mess_<ExplorerMapActivity class name>_<keySuffix>"; getMessage reads that key and
        // falls back to an empty string.
        String name = ExplorerMapActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "mess_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getMessage() {
        return preferences.getString(messageKey(), "");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapController = null;
        LifecycleHelper.release(progressHelper);
        progressHelper = null;
    }

    public final String getTitleText() {
        return "";
    }

    @Override
    public final String getTitleKey() {
        String name = ExplorerMapActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSubtitle() {
        String name = ExplorerMapActivity.class.getName();
        AppConfig.getInstance(getContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final Class getActivityClass() {
        return ExplorerMapActivity.class;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getContext();
        getContext();
    }

    @Override
    public final void initViews() {

        // Reusing a child already tagged CURRENT_FRAGMENT_MAP, as after recreation, prevents a
        // second map being added; the choice between the two map types is made only when none
        // exists.
        Fragment currentFragment = this.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (currentFragment == null) {
            if (!AppSettings.isEnabled(getContext())) {
                getContext();
                currentFragment = new MapAnnotationLoaderFactory();
            } else {
                getActivity();
                currentFragment = new GoogleMapExplorerFragment();
            }
        }
        FragmentManager manager = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction t = FragmentTransactionHelper.beginTransaction(manager, manager);
        if (currentFragment.isAdded()) {
            t.show(currentFragment);
        } else {
            t.add(R.id.map_fragment_container, currentFragment, "CURRENT_FRAGMENT_MAP");
        }

        t.commit();
        // Runs the commit at once, so the child map is attached when initViews returns rather than
        // later on the main thread.
        this.getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public final void loadData() {
        AppExecutors.runBackground(new LoadTask(this, 15));
        TextView searchView = (TextView) getView().findViewById(R.id.subjectBtn);
        View searchBoxSearchBtn = getView().findViewById(R.id.searchBtn);
        AppExecutors.runNetwork(new ActionTask(this, searchBoxSearchBtn, new ButtonClickHandler(this, 27), false, 21));
        mapController = MapStateHolder.obtain(getActivity());
        progressHelper = LifecycleHelper.create(new SwitchObserver(this, 18), getActivity());
    }

    @Override
    public final boolean isReady() {
        // Returns false when NavigationHelper.handleBack reports it handled the back step on the
        // child fragments, true otherwise.
        boolean result = true;
        final FragmentManager fm = this.getChildFragmentManager();
        if (NavigationHelper.handleBack(fm, getActivity())) {
            result = false;
        }
        return result;
    }
}
