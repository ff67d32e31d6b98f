/*
 * Built from an EditText, but its constructor keeps no reference to it.
 */
package app.text;

public class EditTextWatcher {

    public EditTextWatcher(android.widget.EditText a0) {
    }
}
