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

import app.guide.store.TripDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExplorerMapActivityTest {

    @Test
    public void showsTheExplorerMap() throws InterruptedException {
        // The selected guide is a city guide, which the store sells and nothing here has bought.
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZGUIDETYPE, ZISSELECTED) VALUES (9, 'lisbon', 'city', 1)", new String[0]);
        try {
            showsTheMapWithTheStoreBanner();
        } finally {
            // The database outlives a test in this JVM.
            db.execSQL("DELETE FROM ZGUIDE WHERE ZIDMTRIP = 9", new String[0]);
        }
    }

    private void showsTheMapWithTheStoreBanner() throws InterruptedException {
        // NavigationHelper.openMap launches it with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplorerMapActivity.class);
        ExplorerMapActivity activity = Robolectric.buildActivity(ExplorerMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map_ex_fragment);
        assertTrue(map instanceof ExplorerMapFragment);
        assertNotNull(map.getView());
        // The store banner (ActionTask kind 21, on the network executor): shown, as the selected guide is locked.
        View banner = map.getView().findViewById(R.id.searchBtn);
        for (int i = 0; i < 300 && !banner.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.hasOnClickListeners());
    }
}
