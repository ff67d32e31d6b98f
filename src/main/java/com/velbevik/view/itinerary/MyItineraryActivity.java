/*
 * Hosts the itinerary screen by setting my_itinerary_activity as its content after the base
 * validation step, and sends the back button to TripEntryActivity.launch(this, true, false).
 */
package com.velbevik.view.itinerary;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

public class MyItineraryActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.my_itinerary_activity);
    }

    @Override
    public final void backButton() {
        TripEntryActivity.launch(this, true, false);
    }
}
