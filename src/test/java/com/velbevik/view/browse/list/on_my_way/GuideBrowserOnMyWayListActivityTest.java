/*
 * Robolectric test that the on-my-way list receives its subject through the intent built by the
 * activity's static start method.
 */
package com.velbevik.view.browse.list.on_my_way;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.guide.onmyway.OnMyWayListFragment;
import browse.BrowseSource;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserOnMyWayListActivityTest {

    @Test
    public void opensTheCategoryToAddToTheTrip() {
        // As the on-my-way map hands its category to the list.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideBrowserOnMyWayListActivity.start(42, caller);
        // The shadow records the intent the caller started instead of launching it. Building the
        // list activity from that intent then carries subject id 42 over.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuideBrowserOnMyWayListActivity activity = Robolectric.buildActivity(GuideBrowserOnMyWayListActivity.class, intent).setup().get();

        OnMyWayListFragment fragment = (OnMyWayListFragment) activity.currentFragment;
        assertEquals(42, fragment.subjectId);
        assertEquals(BrowseSource.ADD_TO_MY_TRIP, fragment.mode);
    }
}
