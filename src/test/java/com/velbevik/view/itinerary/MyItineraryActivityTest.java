package com.velbevik.view.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyItineraryActivityTest {

    @Test
    public void showsTheTripStartChoices() {
        MyItineraryActivity activity = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();

        MyItineraryFragment fragment = (MyItineraryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_itinerary_fragment_ref);
        View view = fragment.getView();
        assertEquals(activity.getString(R.string.My_trip), ((TextView) view.findViewById(R.id.otherGuideTV)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.loadTripBtn).getVisibility());
        assertTrue(fragment.manuallyAddPlaceView.hasOnClickListeners());
        assertTrue(fragment.itineraryManager != null && fragment.geniusManager != null);
    }
}
