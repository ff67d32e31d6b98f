/*
 * Opens the Lisbon explorer map on a phone whose network country is Portugal, waits for the metro
 * button to become visible, taps it and checks that TransportMapActivity is started. The network
 * country is set before openLisbonMap is called.
 */
package com.velbevik.view.map.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.settings.TransportMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.RunningServer;
import server.Screen;

/**
 * The qualifiers fix the simulated screen at 480 × 854 dp with mdpi density, where one dp is one
 * pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class MetroMapButtonTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theMapOfAGuideWithAMetroShowsItsMetroButtonWhichOpensTheTransportMap() throws Exception {
        // The traveller's phone is on a Portuguese network, where Lisbon's metro map is the one shown.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("pt");
        ExplorerMapActivity activity = ExplorerMapActivityTest.openLisbonMap();
        View metro = activity.getSupportFragmentManager().findFragmentById(R.id.map_ex_fragment).getView().findViewById(R.id.metroMapBtn);
        // The poll is at most 300 rounds of 50 ms; the Screen.shows check below then confirms the
        // button is actually shown.
        for (int i = 0; i < 300 && metro.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Screen.shows(metro));
        Screen.tap(metro);
        // The started intent is read right after the tap, with no waiting, so the tap must start
        // the activity at once; a null here fails with NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransportMapActivity.class.getName(), next.getComponent().getClassName());
    }
}
