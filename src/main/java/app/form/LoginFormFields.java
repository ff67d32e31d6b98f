package app.form;

import android.text.Editable;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.callback.SortKeyListener;

/**
 * The email and password fields of a login form and their groups; kind 0 is the single sign-on
 * form. valid tells whether the form may be sent.
 */
public class LoginFormFields implements SortKeyListener {
    public final int kind;
    public Object emailField;
    public Object emailGroup;
    public Object passwordField;
    public Object passwordGroup;
    public Object valid;

    public LoginFormFields(int kind) {
        this.kind = kind;
    }

    /** Gives both fields their hints, as the other login forms do. */
    public void init() {
        EditTextFrameLayout email = (EditTextFrameLayout) emailField;
        EditTextFrameLayout password = (EditTextFrameLayout) passwordField;
        email.setHint(email.getContext().getString(R.string.Email));
        password.setHint(password.getContext().getString(R.string.Password));
    }

    /**
     * The e-mail address a deep-link login asks for goes into the e-mail field, focused; an empty
     * one, or a form whose field is gone, changes nothing.
     */
    @Override
    public void onSortKeyChosen(String key) {
        if (emailField != null && key != null && !key.isEmpty()) {
            EditTextFrameLayout email = (EditTextFrameLayout) emailField;
            email.setText(key);
            email.requestFocus();
        }
    }

    /** The typed email, trimmed; null when the field is gone. */
    public String getEmail() {
        if (emailField == null) {
            return null;
        }
        Editable text = ((EditTextFrameLayout) emailField).getText();
        return text == null ? "" : text.toString().trim();
    }
}
