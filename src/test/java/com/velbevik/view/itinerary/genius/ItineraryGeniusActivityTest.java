/*
 * Stores one preference before the genius activity is created. It then checks the screen's two
 * switches, its intensity seek bar and label, and its category list, as set up from stored and
 * resource values.
 */
package com.velbevik.view.itinerary.genius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class ItineraryGeniusActivityTest {

    @Test
    public void showsTheStoredGeniusPreferences() {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // Written before the activity is built, so its setup reads this stored value.
        UserPrefs.getInstance(ctx).putInt(0, "U_DO_REGENERATE");

        ItineraryGeniusActivity activity = Robolectric.buildActivity(ItineraryGeniusActivity.class).setup().get();

        assertTrue(((SwitchButton) activity.findViewById(R.id.favoriteSB)).isChecked());
        // The overwrite switch must start off while the favourite switch starts on.
        assertTrue(!((SwitchButton) activity.findViewById(R.id.overwriteVisitSB)).isChecked());
        SeekBar intensity = activity.findViewById(R.id.visitIntensitySB);
        double min = Double.parseDouble(activity.getString(R.string.mtrip_min_do_intensity));
        // Expected progress is (1 - min) * 120 truncated to int; with a min of 0.25, for instance,
        // (0.75 * 120) gives 90.
        assertEquals((int) ((1f - min) * 120f), intensity.getProgress());
        TextView label = activity.findViewById(R.id.visitIntensityValueTV);
        assertTrue(label.getText().length() > 0);
        RecyclerView categories = activity.findViewById(R.id.categoriesPrefLV);
        // The category list must already have its adapter once setup returns.
        assertNotNull(categories.getAdapter());
        // The list lays its rows out: the layout gives it its layout manager.
        assertNotNull(categories.getLayoutManager());
    }
}
