/*
 * Starts the ad screen and polls until its picture names are loaded. It then checks that nothing
 * is started before the paused main-looper clock moves ten seconds, and that the itinerary list is
 * started after that.
 */
package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.itinerary.ItineraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideAdsActivityTest {

    @Test
    public void showsTheAdThenMovesOnToTheItineraryList() throws Exception {
        GuideAdsActivity activity = Robolectric.buildActivity(GuideAdsActivity.class).setup().get();
        // Up to 300 passes of 50 ms, about 15 s of real time. The sleep gives other threads time,
        // while idle runs whatever they have posted to the main looper by then.
        for (int i = 0; i < 300 && activity.pictureNames == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.pictureNames);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The ad stays on screen for ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ItineraryActivity.class.getName(), next.getComponent().getClassName());
    }
}
