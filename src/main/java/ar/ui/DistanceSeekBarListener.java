/*
 * Reacts to the augmented-reality distance slider by storing its value as the distance preference,
 * copying it into the activity's radius, closing any selected item, rewriting the max-distance
 * label and asking the activity to refresh. The progress-change and release handlers run the same
 * steps, so a drag ends with the final value applied once more. The activity is read from the
 * ItemBuilder on each event, and when it is null only the preference is written.
 */
package ar.ui;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;

import app.locale.UserPrefs;
import app.util2.GeoUtils;
import ui.ItemBuilder;
import selection.ArSelection;

public final class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ItemBuilder activityRef;

    public DistanceSeekBarListener(ItemBuilder activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // This is written before the activity check, so the chosen distance is kept even when
            // no activity is attached.
            UserPrefs.getInstance(seekBar.getContext()).saveInt(seekBar.getProgress(), "com.velbevik.pref.key.ar.distance");
            // If the builder holds another activity type, this cast throws and the catch skips
            // every later step.
            AugmentedRealityActivity activity = (AugmentedRealityActivity) activityRef.activity;
            if (activity != null) {
                activity.radius = seekBar.getProgress();
                ArItemViews itemViews = activity.infoPanel;
                if (itemViews != null) {
                    // Hiding the details and actions and setting the shared selection index to -1
                    // clears any selected item before the refresh.
                    itemViews.detailsView.setVisibility(View.GONE);
                    ArSelection.selectedIndex = -1;
                    itemViews.actionsLayout.setVisibility(View.GONE);
                }
                // The int radius is widened for formatDistance, which also takes the unit flag and
                // the application context.
                double distance = activity.radius;
                boolean metricUnits = activity.metricUnits;
                ItemBuilder distanceBinding = activity.distanceUi;
                if (distanceBinding != null) {
                    Context applicationContext = activity.getApplicationContext();
                    TextView label = (TextView) distanceBinding.distanceView;
                    if (label != null) {
                        label.setText(applicationContext.getString(R.string.Max_distance_tow_points__STRING,
                                GeoUtils.formatDistance(distance, metricUnits, applicationContext)));
                    }
                }
                // The refresh is requested last, after radius, selection and label are updated.
                activity.scheduleRefresh();
            }
        } catch (Exception e) {
            // Swallow exception
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // These are the same steps as onProgressChanged, run again when the finger lifts.
        try {
            UserPrefs.getInstance(seekBar.getContext()).saveInt(seekBar.getProgress(), "com.velbevik.pref.key.ar.distance");
            AugmentedRealityActivity activity = (AugmentedRealityActivity) activityRef.activity;
            if (activity != null) {
                activity.radius = seekBar.getProgress();
                ArItemViews itemViews = activity.infoPanel;
                if (itemViews != null) {
                    itemViews.detailsView.setVisibility(View.GONE);
                    ArSelection.selectedIndex = -1;
                    itemViews.actionsLayout.setVisibility(View.GONE);
                }
                double distance = activity.radius;
                boolean metricUnits = activity.metricUnits;
                ItemBuilder distanceBinding = activity.distanceUi;
                if (distanceBinding != null) {
                    Context applicationContext = activity.getApplicationContext();
                    TextView label = (TextView) distanceBinding.distanceView;
                    if (label != null) {
                        label.setText(applicationContext.getString(R.string.Max_distance_tow_points__STRING,
                                GeoUtils.formatDistance(distance, metricUnits, applicationContext)));
                    }
                }
                activity.scheduleRefresh();
            }
        } catch (Exception e) {
            // Swallow exception
        }
    }
}
