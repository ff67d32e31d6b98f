package com.velbevik.view.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidesActivityTest {

    @Test
    public void startsAndLeavesOnBack() {
        // GuideUtilsKt launches it with no extras.
        GuidesActivity activity = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
