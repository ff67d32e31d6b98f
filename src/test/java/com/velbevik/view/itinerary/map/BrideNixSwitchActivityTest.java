/*
 * Builds the activity through its full lifecycle with Robolectric and checks three things: its
 * fragment is attached under the CURRENT_FRAGMENT_MAP tag, it stored the IS_MAP_MODE preference as
 * false, and pressing back then starts TripEntryActivity.
 */
package com.velbevik.view.itinerary.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BrideNixSwitchActivityTest {

    @Test
    public void opensInSwitchModeAndLeavesToTheTripEntryWithoutATrip() {
        BrideNixSwitchActivity activity = Robolectric.buildActivity(BrideNixSwitchActivity.class).setup().get();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        // The default of true means this passes only when the activity actually wrote false; a
        // missing key would fail.
        assertFalse(UserPrefs.getInstance(activity).getBoolean("IS_MAP_MODE", true));

        // No trip is set up before this, and the shadow records the started intent instead of
        // launching it, so its component class can be read.
        activity.onBackPressed();
        assertEquals(TripEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
