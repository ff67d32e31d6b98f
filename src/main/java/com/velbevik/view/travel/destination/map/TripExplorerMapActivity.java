/*
 * Uses the parent's map screen but picks MapTravelFragment or MapTravelScreen, depending on
 * AppSettings, as the fragment under the CURRENT_FRAGMENT_MAP tag. Unlike the parent, this
 * initViews never reads ZTIDES_ZCRUISEID, so the fragment gets no arguments and nothing here sets
 * cruiseId.
 */
package com.velbevik.view.travel.destination.map;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;

import app.tasks.SqlBuilder;

import app.map.travel.MapTravelFragment;
import app.map.travel.MapTravelScreen;

import app.util2.AppSettings;

public class TripExplorerMapActivity extends TripCruiseExplorerMapActivity {

    @Override
    public final void initViews() {
        final FragmentManager manager = getSupportFragmentManager();
        Fragment tankFragment = manager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (tankFragment == null) {
            Context applicationContext = getApplicationContext();
            if (AppSettings.isEnabled(applicationContext)) {
                tankFragment = new MapTravelFragment();
            } else tankFragment = new MapTravelScreen();
        }
        // The transaction is built and run just as in the parent: a reused fragment is shown, a
        // new one is added, and the commit is executed at once.
        FragmentTransaction transaction = SqlBuilder.alterOptionalMappingTable(manager, manager);
        if (tankFragment.isAdded()) {
            transaction.show(tankFragment);
        } else {
            transaction.add(R.id.map_fragment_container, tankFragment, "CURRENT_FRAGMENT_MAP");
        }
        transaction.commit();
        manager.executePendingTransactions();
    }
}
