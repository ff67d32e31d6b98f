/*
 * Starts the itinerary activity under Robolectric and waits for the guide's header load to finish.
 * It then checks the itinerary fragment's header text, its hidden load button, its place-adding
 * click listener and that both managers exist.
 */
package com.velbevik.view.itinerary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.concurrent.AppExecutors;

@RunWith(RobolectricTestRunner.class)
public class MyItineraryActivityTest {

    @Test
    public void showsTheTripStartChoices() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists.
        MyItineraryActivity activity = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();

        // The guide's header loads on the executors' network thread, which runs its tasks in order;
        // its result is posted to the main thread.
        AppExecutors.getInstance().networkExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        // Runs what is queued on the main looper, including the posted header result; without it
        // that result would still be queued when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        MyItineraryFragment fragment = (MyItineraryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_itinerary_fragment_ref);
        View view = fragment.getView();
        assertEquals(activity.getString(R.string.My_trip), ((TextView) view.findViewById(R.id.otherGuideTV)).getText().toString());
        // The load-trip button must be GONE, not merely invisible.
        assertEquals(View.GONE, view.findViewById(R.id.loadTripBtn).getVisibility());
        assertTrue(fragment.manuallyAddPlaceView.hasOnClickListeners());
        assertTrue(fragment.itineraryManager != null && fragment.geniusManager != null);
    }
}
