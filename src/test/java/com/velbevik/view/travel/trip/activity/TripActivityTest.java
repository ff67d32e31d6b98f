package com.velbevik.view.travel.trip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.travel.trip.fragment.TripFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

    @Test
    public void withNoUserLoggedInTheTripLoadLogsOut() throws Exception {
        // As TripActivity.launch(false, activity) and ActionTask send it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class);
        intent.putExtra("FORCE_DL", false);
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
        // The screen is built.
        assertNotNull(activity.swipeRefresh);
        assertNotNull(activity.navigator);
        Fragment trip = activity.getSupportFragmentManager().findFragmentById(R.id.tripFragmentRoot);
        assertTrue(trip instanceof TripFragment);
        // The trip load answers 203 for a logged-out user, and the screen logs out to the splash.
        ShadowActivity shadow = shadowOf(activity);
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(GuideContainerSplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
