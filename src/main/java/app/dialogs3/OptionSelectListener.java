/*
 * Callback that receives the index of the option picked in a choice dialog.
 */
package app.dialogs3;

public interface OptionSelectListener {
    void onOptionSelected(int option);
}
