/*
 * Opens two map dialogs on a bare FragmentActivity and checks that each places its map fragment
 * inside its own container and that both take room on the screen. LocateTravelerDialog is opened
 * through its static helper, while CruiseBrideNixDialog is built, styled and given arguments
 * directly. A single main-looper idle then runs both show transactions before the checks.
 */
package app.reminder;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.itinerary2.CruiseBrideNixDialog;
import server.Screen;

/**
 * The qualifiers fix a 480x854 dp portrait screen at mdpi, so the layout room the checks rely on
 * does not depend on the default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class MapDialogsTest {

    @Test
    public void theLocateTravellerAndSafetyMapDialogsShowTheirMapInTheRoomLeft() throws Exception {
        FragmentActivity trip = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As the trip screen opens it with the ship's location, no reminder saved.
        LocateTravelerDialog.openLocateDialog(38.7139, -9.1334, -1, trip.getSupportFragmentManager());
        // As a place's safety score card opens it.
        CruiseBrideNixDialog safety = new CruiseBrideNixDialog();
        // A style of 0 is DialogFragment.STYLE_NORMAL; only the full-screen theme is changed.
        safety.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle extras = new Bundle();
        extras.putInt("ID_POI_KEY", 100);
        extras.putInt("ID_SAFETY_SCORE", -1);
        safety.setArguments(extras);
        safety.show(trip.getSupportFragmentManager(), CruiseBrideNixDialog.class.toString());
        // Both show() calls only queue transactions; this idle commits them, so the lookups below
        // find the fragments and their views.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment locate = (DialogFragment) trip.getSupportFragmentManager().findFragmentByTag(LocateTravelerDialog.class.toString());
        showsItsMap(locate, R.id.gps_fragment_container);
        // The back and validate buttons must also stay visible next to the map.
        for (int button : new int[]{R.id.backBtn, R.id.validateBtn}) {
            assertTrue(Screen.shows(locate.getView().findViewById(button)));
        }
        showsItsMap(safety, R.id.map_fragment_container);
    }

    /** The dialog's container holds the map that the dialog put in it, both taking room on the screen. */
    private static void showsItsMap(DialogFragment dialog, int container) {
        View room = dialog.getView().findViewById(container);
        // The helper takes the dialog's first child fragment as the map, so it relies on the map
        // being the first child fragment the dialog adds.
        View map = dialog.getChildFragmentManager().getFragments().get(0).getView();
        assertSame(room, map.getParent());
        assertTrue(Screen.shows(room) && Screen.shows(map));
    }
}
