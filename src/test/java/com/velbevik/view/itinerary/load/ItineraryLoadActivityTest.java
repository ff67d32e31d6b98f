/*
 * Opens the trip loader with a parent intent in its extras and waits for the trip list to finish
 * loading. It then checks that a back press starts that parent and finishes the loader.
 */
package com.velbevik.view.itinerary.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velbevik.view.itinerary.ItineraryActivity;

@RunWith(RobolectricTestRunner.class)
public class ItineraryLoadActivityTest {

    @Test
    public void listsTripsAndReturnsToTheParentScreen() throws InterruptedException {
        Intent parent = new Intent(RuntimeEnvironment.getApplication(), ItineraryActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItineraryLoadActivity.class);
        // The back press below must start this intent, which is stored under the key
        // KY_PARENT_INTENT.
        intent.putExtra("KY_PARENT_INTENT", parent);
        ItineraryLoadActivity activity = Robolectric.buildActivity(ItineraryLoadActivity.class, intent).setup().get();

        assertSame(activity.tripAdapter, activity.tripListView.getAdapter());
        // The trips load on the executors; the result is posted to the main thread.
        for (int i = 0; i < 300 && activity.loadingView.getVisibility() != View.GONE; i++) {
            // The loop runs at most 300 rounds of 50 ms, about 15 seconds. The sleep lets the
            // background load run, and the idle delivers what it posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The trip load has ended: its progress view is gone.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.onBackPressed();
        // getNextStartedActivity returns the intent the back press started, and its class must be
        // the parent's.
        assertEquals(ItineraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
