package input;

import android.view.inputmethod.InputConnection;

/**
 * An input connection of an emoji-aware text field.
 */
public class InputConnectionWrapper extends android.view.inputmethod.InputConnectionWrapper {

    public InputConnectionWrapper(InputConnection target) {
        super(target, false);
    }
}
