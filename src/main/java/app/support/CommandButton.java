/*
 * A button that holds one session command in a mutable field.
 */
package app.support;

public class CommandButton {
    public app.support.SessionCommand command;

    public CommandButton() {
    }
}
