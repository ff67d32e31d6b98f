package visibility;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows or hides a view as a switch changes. Kind 1 hides the view while the switch is on (the
 * drop-off place while it is the same as the pick-up); kind 0 shows it while the switch is on.
 */
public class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View view;
    public final int kind;

    public VisibilityToggleListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        boolean visible = kind == 1 ? !checked : checked;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
