/*
 * Opens the explorer map for the Lisbon guide and checks that it shows its map fragment and a
 * clickable store banner. openLisbonMap downloads the guide through GuideDownload, selects it in
 * the database and then builds the activity with no extras; MetroMapButtonTest reuses it. The
 * banner is set up by background work, so the test polls until it has a click listener.
 */
package com.velbevik.view.map.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExplorerMapActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheExplorerMap() throws Exception {
        ExplorerMapActivity activity = openLisbonMap();
        assertFalse(activity.isFinishing());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map_ex_fragment);
        assertTrue(map instanceof ExplorerMapFragment);
        assertNotNull(map.getView());
        // The store banner (ActionTask kind 21, on the network executor): shown, as the selected guide is locked.
        View banner = map.getView().findViewById(R.id.searchBtn);
        // The poll runs at most 300 rounds of 50 ms, about 15 s, and stops as soon as a click
        // listener is set; each round drains the main looper.
        for (int i = 0; i < 300 && !banner.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.hasOnClickListeners());
    }

    static ExplorerMapActivity openLisbonMap() throws Exception {
        // The example city guide, downloaded from its server, then opened by the user; the store
        // sells it and nothing here has bought it.
        Context context = RuntimeEnvironment.getApplication();
        // The download must report KEY_MODE 122 in its work output; -1 is the fallback when the
        // key is missing, so a missing key fails here as well.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        // The guide is selected before the activity is built, so the map opens on it.
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));

        // NavigationHelper.openMap launches it with no extras.
        Intent intent = new Intent(context, ExplorerMapActivity.class);
        ExplorerMapActivity activity = Robolectric.buildActivity(ExplorerMapActivity.class, intent).setup().get();
        // Draining the main looper after setup runs the work posted during creation before the
        // caller inspects the map.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
