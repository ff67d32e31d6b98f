package bb;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon of a TextInputLayout: i is the field it empties, q refreshes the icon
 * once the text changed.
 */
public class d_2 {
    public final TextInputLayout a;
    public EditText i;

    public d_2(TextInputLayout layout) {
        this.a = layout;
        this.i = layout.getEditText();
    }

    public void q() {
        a.refreshEndIconDrawableState();
    }
}
