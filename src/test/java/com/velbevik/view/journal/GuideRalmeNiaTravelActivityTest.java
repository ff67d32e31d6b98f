/*
 * Checks that pressing back on GuideRalmeNiaTravelActivity makes it start TripEntryActivity, and
 * waits for that start while the main looper runs.
 */
package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaTravelActivityTest {

    @Test
    public void backLeavesForTheTripEntry() throws Exception {
        GuideRalmeNiaTravelActivity activity = Robolectric.buildActivity(GuideRalmeNiaTravelActivity.class).setup().get();

        activity.onBackPressed();
        Intent next = null;
        // The wait is at most 300 rounds of 50 ms, about 15 s; each round drains the main looper
        // and takes the next recorded start, which consumes that intent.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TripEntryActivity.class.getName(), next.getComponent().getClassName());
    }
}
