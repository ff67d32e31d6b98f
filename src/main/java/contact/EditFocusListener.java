/*
 * Reacts to any focus change on an EditTextFrameLayout by focusing its inner EditText and showing
 * the keyboard.
 */
package contact;

import android.view.View;
import android.widget.EditText;

import com.velbevik.view.component.EditTextFrameLayout;

import app.util2.AppUtils;

public final class EditFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is never checked, so this also runs when a field loses focus; other view types
        // are ignored.
        if(v instanceof EditTextFrameLayout) {
            EditText et = ((EditTextFrameLayout) v).getEditText();
            AppUtils.focusAndShowKeyboard(et);
        }
    }
}
