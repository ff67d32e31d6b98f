/*
 * Handles touches on the two distance toggles: mode 0 serves the around-me toggle and any other
 * mode the near-gate toggle. Each touch updates both distance preferences and then calls
 * applyDistanceUnit so the new origin is published.
 */
package app.guide4;

import android.view.MotionEvent;
import android.view.View;

import app.locale.UserPrefs;

public final class ToggleTouchListener implements View.OnTouchListener {
	public final GuideBrowserFragment fragment;
	public final int mode;

	public ToggleTouchListener(final GuideBrowserFragment fragment, final int mode) {
		super();
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// The two distance modes exclude each other: switching one flips it and clears the other
		switch (mode) {
			case 0: {
				final GuideBrowserFragment fragment2 = this.fragment;
				// The current value is read from UserPrefs and its inverse written, so a stored
				// false becomes true.
				fragment2.preferences.putBoolean("distance_unit_key2", !UserPrefs.getInstance(fragment2.getContext()).getBoolean("distance_unit_key2", false));
				fragment2.preferences.putBoolean("distance_unit_key3", false);
				break;
			}
			default: {
				final GuideBrowserFragment fragment2 = this.fragment;
				fragment2.preferences.putBoolean("distance_unit_key2", false);
				fragment2.preferences.putBoolean("distance_unit_key3", !UserPrefs.getInstance(fragment2.getContext()).getBoolean("distance_unit_key3", false));
				break;
			}
		}
		this.fragment.applyDistanceUnit();
		// Returning true marks the touch as consumed.
		return true;
	}

}
