/*
 * Declares a callback interface whose one method is handed a Session on each event.
 */
package app.bundle;

public interface PlayerEventListener extends Bundleable {
    void onEvent(Session session);
}
