package com.velbevik.view.itinerary.suggested;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenvoLioActivityTest {

    @Test
    public void showsTheSuggestedItineraryList() {
        FenvoLioActivity activity = Robolectric.buildActivity(FenvoLioActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.onlineBtn).getVisibility());
        assertSame(activity.itineraryAdapter, activity.itineraryList.getAdapter());
        assertNotNull(activity.repositoryViewModel);
        assertNotNull(activity.lifecycleBinder);
    }
}
