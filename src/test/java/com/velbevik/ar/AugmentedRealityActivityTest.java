/*
 * Launches the augmented-reality screen with no extras and checks three things. Its distance
 * slider starts at half of the maximum distance held in AppSettings. The slider's label and list
 * are wired up. Once the camera future completes on its own thread, the preview surface is bound.
 */
package com.velbevik.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.o0_2;
import app.util2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityActivityTest {

    @Test
    public void showsTheDistanceSettingAtHalfTheMaximum() throws Exception {
        // GuideActivityFragment launches it with no extras once a location is received.
        AugmentedRealityActivity activity = Robolectric.buildActivity(AugmentedRealityActivity.class).setup().get();
        // Runs the main-thread work the screen posted during setup, so the slider and label values
        // set there are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        SeekBar slider = (SeekBar) activity.distanceUi.distanceSeekBar;
        int max = AppSettings.getInstance(activity).maxDistance;
        assertEquals(max, slider.getMax());
        // Integer division rounds down, so a maximum of 5 would give 2; the activity's radius must
        // hold that same value.
        assertEquals(max / 2, slider.getProgress());
        assertEquals(max / 2, activity.radius);
        assertFalse(((TextView) activity.distanceUi.distanceView).getText().toString().isEmpty());
        assertSame(activity.distanceUi.adapter, ((RecyclerView) activity.distanceUi.recyclerView).getAdapter());
        // The camera starts on its own thread; once the provider has it, the preview is bound to this screen's view.
        for (int i = 0; i < 300 && !activity.cameraFuture.isDone(); i++) {
            // Polls up to 300 times, 50 ms apart, about 15 seconds in all, because idling the main
            // looper does not wait for the camera thread.
            Thread.sleep(50);
        }
        // Idles the main looper again so any work queued when the future completed runs before the
        // bound list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.cameraFuture.isDone());
        java.util.List<Object> bound = q0.d_2.g.boundUseCases;
        assertFalse(bound.isEmpty());
        // Only the last bound entry is compared, so earlier entries in the list do not decide the
        // result.
        assertSame(activity.previewView.getSurfaceProvider(), ((o0_2) bound.get(bound.size() - 1)).surfaceProvider);
    }
}
