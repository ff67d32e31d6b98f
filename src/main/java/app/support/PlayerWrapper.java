/*
 * Holds a PlayerCore in a public field and gives accessors for the commands, a snapshot,
 * listeners, available commands and built player info.
 */
package app.support;

public class PlayerWrapper {
    public playback.PlayerCore player;

    public PlayerWrapper() {
    }

    public app.support.PlayerCommands commands() {
        return null;
    }

    public Object snapshot() {
        return null;
    }

    public void verifyApplicationThread() {
    }

    public Object addListener(Object a0) {
        return null;
    }

    public Object createPlayerInfo() {
        return null;
    }

    public Object getAvailableCommands() {
        return null;
    }
}
