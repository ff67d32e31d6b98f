/*
 * Holds three untyped field slots, each null until a caller sets it.
 */
package app.forms;

public class DeleteTaskFactory {
    public Object bookingNumberField;
    public Object firstNameField;
    public Object lastNameField;

    public DeleteTaskFactory() {
    }
}
