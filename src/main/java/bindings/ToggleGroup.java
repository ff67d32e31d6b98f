package bindings;

import android.widget.ToggleButton;

/**
 * Two toggle buttons of which one is on: the first or the second choice.
 */
public final class ToggleGroup {

    public final ToggleButton firstButton;
    public final ToggleButton secondButton;

    public ToggleGroup(ToggleButton firstButton, ToggleButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public void setFirstSelected(boolean first) {
        firstButton.setChecked(first);
        secondButton.setChecked(!first);
    }
}
