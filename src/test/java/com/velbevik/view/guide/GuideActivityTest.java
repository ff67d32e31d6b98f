package com.velbevik.view.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void showsTheGuideScreen() {
        // GuideActivity.start launches it with no extras.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        GuideActivityFragment fragment = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideActivityFragment) fragment = (GuideActivityFragment) f;
        }
        assertNotNull(fragment);
        assertNotNull(fragment.getView());
        assertSame(fragment.adapter, fragment.recyclerView.getAdapter());
    }
}
