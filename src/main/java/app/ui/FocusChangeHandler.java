package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Focus listener of a dialog's text field. Kind 6: while the field has focus the dialog's window
 * keeps the soft keyboard shown.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final Object target;
    public final int kind;

    public FocusChangeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 6 && hasFocus) {
            Window window = ((Dialog) target).getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }
}
