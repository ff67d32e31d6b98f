/*
 * Marker interface adding nothing to the platform's checked-change callback.
 */
package app.events;

import android.widget.CompoundButton;

public interface CheckChangeListener extends CompoundButton.OnCheckedChangeListener {}
