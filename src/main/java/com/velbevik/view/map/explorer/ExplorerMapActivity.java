/*
 * Hosts the explorer map layout and, in preview mode, an EvvaZaFragment; the back button hands the
 * press to the fragment at map_ex_fragment and opens TripEntryActivity only when that fragment is
 * absent or reports not ready.
 */
package com.velbevik.view.map.explorer;

import fragmentops.FragmentTransactionHelper;

import app.evvaza.EvvaZaFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util2.AppSettings;

import app.location2.ReadyCheck;

public class ExplorerMapActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.explorer_map_activity);
        if (isPreview()) {
            // The fragment is looked up by its class-name tag, which is also the tag used when
            // adding it, so a recreated activity shows the existing instance instead of adding a
            // second one.
            Fragment evvaZaFragment = getSupportFragmentManager().findFragmentByTag(EvvaZaFragment.class.getName());
            if (evvaZaFragment == null) {
                evvaZaFragment = new EvvaZaFragment();
            }
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction t = FragmentTransactionHelper.beginTransaction(manager, manager);
            if (evvaZaFragment.isAdded()) {
                t.show(evvaZaFragment);
            } else {
                t.add(R.id.evvaZaLL_ref, evvaZaFragment, EvvaZaFragment.class.getName());
            }
            t.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppSettings.getInstance(getApplicationContext());
    }

    @Override
    public final void backButton() {
        Fragment displayedFragment = this.getSupportFragmentManager().findFragmentById(R.id.map_ex_fragment);
        // The map fragment may consume the back press itself
        if (displayedFragment == null || !((ReadyCheck) displayedFragment).isReady()) {
            getApplicationContext();
            TripEntryActivity.launch(this, true, false);
        }
    }
}
