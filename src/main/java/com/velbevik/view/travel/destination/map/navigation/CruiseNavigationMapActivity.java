/*
 * Shows the ship-routing map layout and decides what the back key does. When launched with a
 * NOTIFICATION_ID extra, it first cancels that notification. On back, the routing fragment and
 * NavigationHelper may consume the press, and the activity finishes only when neither does.
 */
package com.velbevik.view.travel.destination.map.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.util2.AppUtils;

import app.location2.ReadyCheck;

import app.guides.NavigationHelper;

public class CruiseNavigationMapActivity extends BaseActivity {

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.map_view_route_to_ship_activity);

        Intent intent = getIntent();
        // -1 marks a missing extra, so an intent without NOTIFICATION_ID cancels nothing.
        if (intent != null && intent.getIntExtra("NOTIFICATION_ID", -1) != -1) {
            AppUtils.cancelNotification(intent.getIntExtra("NOTIFICATION_ID", -1), getApplicationContext());
        }
    }

    @Override
    public void backButton() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.map_ex_routing_fragment);
        // && binds tighter than ||, so handleBack runs only when the fragment is missing or not
        // ready. The activity finishes only when handleBack returns true. Whatever sits in
        // map_ex_routing_fragment must implement ReadyCheck, or the cast throws.
        if (fragment != null && ((ReadyCheck) fragment).isReady()
                || !NavigationHelper.handleBack(getSupportFragmentManager(), this)) {
            return;
        }
        finish();
    }
}
