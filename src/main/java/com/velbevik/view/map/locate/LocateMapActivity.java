/*
 * Map screen for locating a point. It hosts a map fragment and labels its action button by the
 * MapMode in the intent. It loads map data in the background while a progress bar shows. The
 * address getters read the Poi taken from the shared ImageCallbackListener. backButton finishes
 * with RESULT_CANCELED.
 */
package com.velbevik.view.map.locate;

import app.tasks.SqlBuilder;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.BaseMapViewActivity;

import app.util2.AppSettings;

import app.poi3.Poi;

import app.map.fragment.GoogleMapFragment;
import app.map.fragment.DefaultMapFragment;

import app.navigation.MapNavigationListener;

import poi.MapMode;

import app.filter.FilterButtonFragment;

import image.ImageCallbackListener;

import app.itinerary.ui.ActionClickListener;

import app.concurrent.AppExecutors;

import app.guide.article.MapDataTask;

public class LocateMapActivity extends BaseMapViewActivity implements MapNavigationListener {

    public static final int DEFAULT_VALUE = 0;
    public Poi poi;
    public String searchMessage;
    public double centerLatitude;
    public double centerLongitude;
    public TextView searchEditText;

    public final String getMapTitle() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final String getStreet() {
        // Returns an empty string until poi is loaded in initData.
        return poi == null ? "" : poi.street;
    }

    @Override
    public final String getHouseNo() {
        return poi == null ? "" : poi.houseNo;
    }

    @Override
    public final String getMunicipality() {
        return poi == null ? "" : poi.municipality;
    }

    @Override
    public final void backButton() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final String getMessage() {
        return searchMessage;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        poi = null;
        searchMessage = null;
        searchEditText = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.locate_on_map_activity;
    }

    @Override
    public final void initViews() {
        // Reusing a fragment already registered under the tag avoids adding a second map. A new
        // fragment is a GoogleMapFragment when AppSettings is enabled and a DefaultMapFragment
        // otherwise.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");

        if (fragment == null) {
            if (AppSettings.isEnabled(getApplicationContext())) {
                fragment = new GoogleMapFragment();
            } else {
                fragment = new DefaultMapFragment();
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The fragment gets the activity's extras as its arguments. These are the same extras
            // initData reads the mode and center coordinates from.
            fragment.setArguments(intent.getExtras());
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = SqlBuilder.newTransaction(fm, fm);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.map_fragment_container, fragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        // Running pending transactions makes the add or show take effect before this method
        // returns, not later on the main loop.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final void initData() {
        // MODE_KEY is required: valueOf throws if the extra is missing or is not a MapMode name.
        final MapMode mapMode = MapMode.valueOf(getIntent().getExtras().getString("MODE_KEY"));

        findViewById(R.id.searchLL_ref).setVisibility(View.GONE);
        searchEditText = (TextView) findViewById(R.id.searchEditText);

        searchEditText.setHint(R.string.Search_streets_by_name);
        TextView select = (TextView) findViewById(R.id.routeBtn);
        // Both route modes label the button Route, and every other mode labels it Save. The same
        // click listener gets the mode either way.
        if (mapMode == MapMode.FOR_ROUTE_TRIP || mapMode == MapMode.FOR_ROUTE_POI_DETAIL) {
            select.setText(R.string.Route);
        } else {
            select.setText(R.string.Save);
        }

        select.setOnClickListener(new ActionClickListener(this, mapMode, 1));

        FilterButtonFragment filter = (FilterButtonFragment) getSupportFragmentManager().findFragmentById(R.id.cityAreaFragment);
        BaseBundle arg = getIntent().getExtras();
        if (arg != null) {
            searchMessage = arg.getString("MESSAGE_KEY_OF_SEARCH");
            if (ImageCallbackListener.instance == null) {
                ImageCallbackListener.instance = new ImageCallbackListener(3, false);
            }
            poi = (Poi) ImageCallbackListener.instance.poi;
            // -500.0 lies outside every valid latitude and longitude, so it cannot be mistaken for
            // a real center when the extra is absent.
            centerLatitude = arg.getDouble("center_latitude_key", -500.0);
            centerLongitude = arg.getDouble("center_longitude_key", -500.0);
            arg.getInt("CITY_ID", -1);
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.waitingCenterLocationPB);
        progressBar.setVisibility(View.VISIBLE);

        // The progress bar is made visible before it is handed to MapDataTask on the background
        // executor.
        AppExecutors.runBackground(new MapDataTask(this, progressBar, 16));
    }
}
