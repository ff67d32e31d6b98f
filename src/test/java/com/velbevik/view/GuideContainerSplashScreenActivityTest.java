package com.velbevik.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.splashscreen.SplashScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideContainerSplashScreenActivityTest {

    @Test
    public void launcherShowsTheSplashScreen() {
        // As the launcher starts it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), GuideContainerSplashScreenActivity.class);
        GuideContainerSplashScreenActivity activity = Robolectric.buildActivity(GuideContainerSplashScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.splashscreenFragment);
        assertTrue(splash instanceof SplashScreenFragment);
        assertNotNull(splash.getView());
    }
}
