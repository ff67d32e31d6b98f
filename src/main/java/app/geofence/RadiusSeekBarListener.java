/*
 * Keeps the tracking radius label in step with the seek bar while dragging, and saves the radius
 * only when the drag ends.
 */
package app.geofence;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.concurrent.AppExecutors;

import app.guide.loader.ScreenTask;

import app.locale.UserPrefs;

import app.util2.GeoUtils;

public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GeofenceSettingsFragment fragment;
    public final TextView label;
    public final boolean isMetric;
    public final Context context;

    public RadiusSeekBarListener(GeofenceSettingsFragment geofenceSettingsFragment, TextView textView, boolean z, Context context) {
        this.fragment = geofenceSettingsFragment;
        this.label = textView;
        this.isMetric = z;
        this.context = context;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.fragment.getString(R.string.Tracking_Radius));
        sb.append(": ");
        sb.append(GeoUtils.formatDistance(seekBar.getProgress(), this.isMetric, this.context));
        this.label.setText(sb.toString());
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Context context = this.context;
        // The progress is stored as a float under the same key that GeofenceSettingsFragment reads
        // in onViewCreated.
        UserPrefs.getInstance(context).putFloat("GEOFENCE_RADIUS_KEY", seekBar.getProgress());
        StringBuilder sb = new StringBuilder();
        sb.append(this.fragment.getString(R.string.Tracking_Radius));
        sb.append(": ");
        sb.append(GeoUtils.formatDistance(seekBar.getProgress(), this.isMetric, context));
        this.label.setText(sb.toString());
        // ScreenTask kind 23 runs again once per release, not on each step of the drag.
        AppExecutors.runBackground(new ScreenTask(this.fragment, 23));
    }
}
