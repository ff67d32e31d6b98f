/*
 * Hosts a single map fragment, keeping it under the tag "TC_MAP" so that a fragment already held
 * by the fragment manager is reused rather than added twice. The settings check picks which of the
 * two fragment classes a new instance comes from. Back navigation goes to the guide screen only
 * when the launching intent asks for it, and otherwise to trip entry.
 */
package com.velbevik.view.safety;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util2.AppSettings;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import ui.safetymap.SafetyMapFragment;
import ui.safetymap.SafetyMapProvider;

public class SafetyMapActivity extends BaseActivity {
    @Override
    public final void backButton() {
        Intent intent = getIntent();
        // A null intent or a missing "IS_RETURN_TO_GUIDE" extra both count as false, so the
        // default target is trip entry.
        if (intent == null || !intent.getBooleanExtra("IS_RETURN_TO_GUIDE", false)) {
            TripEntryActivity.launch(this, true, false);
        } else {
            GuideActivity.start(this);
        }
    }

    @Override
    public final void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        setContentView(R.layout.safety_map_activity);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking up the tag first avoids stacking a second map fragment when the fragment manager
        // already holds one.
        Fragment fragment = supportFragmentManager.findFragmentByTag("TC_MAP");
        if (fragment == null) {
            fragment = AppSettings.isEnabled(this) ? new SafetyMapFragment() : new SafetyMapProvider();
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // A found fragment may already be attached, and adding it again would fail, so it is only
        // shown.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.map_fragment_container, fragment, "TC_MAP");
        }
        fragmentTransaction.commit();
        // This runs the commit at once, so the map fragment is attached before this method
        // returns.
        supportFragmentManager.executePendingTransactions();
    }
}
