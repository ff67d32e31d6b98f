/*
 * One Robolectric test opens TaltaNixActivity with no main trip in the shared database. It waits
 * for the activity to start another screen, which must be TripActivity with FORCE_DL set to true.
 */
package com.velbevik.view.travel.menu.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.travel.trip.activity.TripActivity;

import app.guide.store.TripDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TaltaNixActivityTest {

    @Test
    public void withNoTripMenuSendsTheUserToTheTripScreen() throws Exception {
        // No main trip and no stored menu (the database stays open across the tests of one run).
        TripDatabase.getInstance(RuntimeEnvironment.getApplication())
                .execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        TaltaNixActivity activity = Robolectric.buildActivity(TaltaNixActivity.class).setup().get();
        // The list adapter is already set when setup returns, before any later result arrives.
        assertNotNull(activity.recyclerView.getAdapter());
        ShadowActivity shadow = shadowOf(activity);
        Intent next = null;
        // Each round waits 50 ms, idles the main looper and takes the next started intent. That
        // call consumes what it returns, so the loop keeps the first non-null intent, for at most
        // 300 rounds.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TripActivity.class.getName(), next.getComponent().getClassName());
        // With false as the default, a missing extra fails the test just as a false one does.
        assertTrue(next.getBooleanExtra("FORCE_DL", false));
    }
}
