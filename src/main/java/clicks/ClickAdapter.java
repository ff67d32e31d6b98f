package clicks;

import android.view.View;

import guide.ui.SubjectSelectionDialog;

/** Kind 1: the display-all button of a subject picker hands the choice to the picker. */
public class ClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((SubjectSelectionDialog) target).onDisplayAllSelected();
        }
    }
}
