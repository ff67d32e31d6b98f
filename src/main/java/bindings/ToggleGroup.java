package bindings;

import android.widget.ToggleButton;

import app.dispatch.ResultCallback;

/**
 * Two toggle buttons of which one is on: the first or the second choice. A ResultCallback toggle
 * pair, the type ToggleTouchListener sets.
 */
public final class ToggleGroup extends ResultCallback {

    public final ToggleButton firstButton;
    public final ToggleButton secondButton;

    public ToggleGroup(ToggleButton firstButton, ToggleButton secondButton) {
        super(firstButton, secondButton);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public void setFirstSelected(boolean first) {
        setFirstChecked(first);
    }
}
