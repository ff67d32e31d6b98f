/*
 * A session's stub that holds its connected controllers, a set of pending ones, and its legacy and
 * compat sides. The pending set is final, so only its contents change.
 */
package app.support;

public class SessionStub {
    public app.dispatch.HeaderViews connectedControllers;
    public final java.util.Set<Object> pendingControllers = new java.util.HashSet<>();
    /** The session's legacy (media1) side, told of player changes. */
    public LegacyCallback legacyCallback;
    public SessionCompatSession sessionCompatSession;

    public SessionStub() {
    }

    public app.support.PlayerCommands filterCommands(app.support.PlayerCommands a0) {
        return null;
    }
}
