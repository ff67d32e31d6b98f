/*
 * Checks that the safety map screen, launched with the return-to-guide flag, opens with its map
 * fragment in place and showing a view.
 */
package com.velbevik.view.safety;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafetyMapActivityTest {

    @Test
    public void showsTheSafetyMap() {
        // As ClickHandler opens it from a guide row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafetyMapActivity.class);
        intent.putExtra("IS_RETURN_TO_GUIDE", true);
        SafetyMapActivity activity = Robolectric.buildActivity(SafetyMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The map fragment is looked up by its tag and then checked to be the same instance the
        // container holds, so the tagged fragment is the one on screen.
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("TC_MAP");
        assertNotNull(map);
        assertNotNull(map.getView());
        assertSame(map, activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment_container));
    }
}
