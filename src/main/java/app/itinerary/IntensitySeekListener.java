/*
 * Shows the intensity label while the seek bar moves and stores the chosen intensity in
 * preferences when the touch ends, so a drag writes the preference once.
 */
package app.itinerary;

import android.widget.SeekBar;
import android.widget.TextView;

import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import app.locale.UserPrefs;

public final class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ItineraryGeniusActivity activity;
    public final double baseIntensity;
    public final TextView label;
    /**
     * Passed with each progress value to setIntensityLabel.
     */
    public final int steps;

    public IntensitySeekListener(ItineraryGeniusActivity activity, TextView label, int steps,
                                 double baseIntensity) {
        super();
        this.activity = activity;
        this.label = label;
        this.steps = steps;
        this.baseIntensity = baseIntensity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ItineraryGeniusActivity.setIntensityLabel(this.label, progress, this.steps);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Example: progress 180 with baseIntensity 0.5 gives 180 / 120.0 + 0.5 = 2.0; the division
        // is done in double before the cast to float.
        float v1 = (float) (seekBar.getProgress() / 120.0D + this.baseIntensity);
        UserPrefs.getInstance(this.activity.getApplicationContext()).putFloat("U_DO_INTENSITY", v1);
    }
}
