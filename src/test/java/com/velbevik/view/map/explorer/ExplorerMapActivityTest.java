package com.velbevik.view.map.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExplorerMapActivityTest {

    @Test
    public void showsTheExplorerMap() throws InterruptedException {
        // NavigationHelper.openMap launches it with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplorerMapActivity.class);
        ExplorerMapActivity activity = Robolectric.buildActivity(ExplorerMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map_ex_fragment);
        assertTrue(map instanceof ExplorerMapFragment);
        assertNotNull(map.getView());
        // The store banner (ActionTask kind 21, on the network executor): hidden, as no guide here is for sale.
        View banner = map.getView().findViewById(R.id.searchBtn);
        for (int i = 0; i < 200 && banner.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, banner.getVisibility());
    }
}
