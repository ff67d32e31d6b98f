/*
 * One instance is attached to all three contact fields. However small the edit in any one field,
 * it rechecks every field and not only the one that changed.
 */
package contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velbevik.view.component.EditTextFrameLayout;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

/**
 * Enables/disables button based on if all edittexts have some text. Does nothing once the dialog is no longer
 * available.
 */
public final class RequiredFieldWatcher implements TextWatcher {
    public final CreateContactDialog dialog;
    public final View addButton;

    public final EditTextFrameLayout firstNameLayout;
    public final EditTextFrameLayout lastNameLayout;
    public final EditTextFrameLayout emailLayout;

    public RequiredFieldWatcher(CreateContactDialog dialog, View addButton, EditTextFrameLayout fnLayout, EditTextFrameLayout lnLayout,
                                EditTextFrameLayout emLayout) {
        this.dialog = dialog;
        this.addButton = addButton;
        this.firstNameLayout = fnLayout;
        this.lastNameLayout = lnLayout;
        this.emailLayout = emLayout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The changed text s is ignored; the current text is read back from each layout. The other two
     * TextWatcher callbacks are intentionally empty.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (GuideUtilsKt.isDialogUnavailable(dialog)) {
            return;
        }
        // For example, if first and last name are filled but email is blank per isBlankSequence,
        // the result is false and the add button is disabled.
        boolean enabled = !AppUtils.isBlankSequence(firstNameLayout.getText()) &&
                !AppUtils.isBlankSequence(lastNameLayout.getText()) && !AppUtils.isBlankSequence(emailLayout.getText());
        addButton.setEnabled(enabled);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
