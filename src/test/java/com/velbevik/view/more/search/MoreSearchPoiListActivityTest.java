package com.velbevik.view.more.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import search.SearchFragment2;

@RunWith(RobolectricTestRunner.class)
public class MoreSearchPoiListActivityTest {

    @Test
    public void showsThePlaceSearch() {
        MoreSearchPoiListActivity activity = Robolectric.buildActivity(MoreSearchPoiListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.search_street_fragment);
        assertTrue(search instanceof SearchFragment2);
        assertNotNull(search.getView());
    }
}
