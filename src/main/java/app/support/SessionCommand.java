/*
 * A session command made of an action object and an int code.
 */
package app.support;

public class SessionCommand {
    public Object action;
    public int code;

    public SessionCommand() {
    }
}
