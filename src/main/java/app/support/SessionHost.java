/*
 * Holds the player session it hosts in a mutable public field.
 */
package app.support;

public class SessionHost {
    public app.support.PlayerSession session;

    public SessionHost() {
    }
}
