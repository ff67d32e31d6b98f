package app.support;

public class PlayerSession {
    public Object playlist;

    public PlayerSession() {
    }

    public void notifyController(app.support.ControllerInfo a0) {
    }
}
