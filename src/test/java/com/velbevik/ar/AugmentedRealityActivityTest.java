package com.velbevik.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityActivityTest {

    @Test
    public void showsTheDistanceSettingAtHalfTheMaximum() {
        // GuideActivityFragment launches it with no extras once a location is received.
        AugmentedRealityActivity activity = Robolectric.buildActivity(AugmentedRealityActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        SeekBar slider = (SeekBar) activity.distanceUi.distanceSeekBar;
        int max = AppSettings.getInstance(activity).maxDistance;
        assertEquals(max, slider.getMax());
        assertEquals(max / 2, slider.getProgress());
        assertEquals(max / 2, activity.radius);
        assertFalse(((TextView) activity.distanceUi.distanceView).getText().toString().isEmpty());
        assertSame(activity.distanceUi.adapter, ((RecyclerView) activity.distanceUi.recyclerView).getAdapter());
    }
}
