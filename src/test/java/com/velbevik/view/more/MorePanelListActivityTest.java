/*
 * Checks that the More panel screen shows its dashboard counts and a non-empty menu once their
 * background reads finish. The counts and the menu live in two separate fragments, so the test
 * finds each one and then polls the main looper until both have content before it asserts.
 */
package com.velbevik.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.profile.ProfileStatsFragment;

@RunWith(RobolectricTestRunner.class)
public class MorePanelListActivityTest {

    @Test
    public void showsTheMenuAndTheDashboardCounts() throws Exception {
        // setup() takes the activity through create, start and resume, so both fragments are
        // attached and have views by the next line.
        MorePanelListActivity activity = Robolectric.buildActivity(MorePanelListActivity.class).setup().get();
        ProfileStatsFragment stats = (ProfileStatsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_stats);
        assertNotNull(stats);
        RecyclerView menu = activity.getSupportFragmentManager().findFragmentById(R.id.more_panel_fragment)
                .getView().findViewById(R.id.recyclerViewList);
        // The counts and the menu are both read off the main thread.
        for (int i = 0; i < 300 && (stats.visitedCityView.getText().length() == 0 || menu.getAdapter().getItemCount() == 0); i++) {
            // Each pass sleeps 50 ms and then runs whatever the main looper has queued. With at
            // most 300 passes, the wait is capped near 15 seconds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No place, review or picture of the user is pending yet.
        assertEquals("0", stats.visitedCityView.getText().toString());
        assertEquals("0", stats.reviewsLeftView.getText().toString());
        assertEquals("0", stats.picturesSuggestedView.getText().toString());

        // Only a non-empty menu is required; the exact rows are not checked.
        assertTrue(menu.getAdapter().getItemCount() > 0);
    }
}
