package bb;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password-toggle end icon of a TextInputLayout: f is the field whose text it shows or hides,
 * q refreshes the icon once the state changed.
 */
public class u_2 {
    public final TextInputLayout a;
    public EditText f;

    public u_2(TextInputLayout layout) {
        this.a = layout;
        this.f = layout.getEditText();
    }

    public void q() {
        a.refreshEndIconDrawableState();
    }
}
