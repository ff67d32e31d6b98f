package listener;

import android.view.View;

import com.velbevik.view.component.TextViewWithError;

/**
 * Focus listener of a field. Kind 5: a TextViewWithError drops its error once it takes focus.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 5 && hasFocus) {
            ((TextViewWithError) target).clearError();
        }
    }
}
