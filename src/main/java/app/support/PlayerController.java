package app.support;

public class PlayerController {
    public app.support.PlayerControllerImpl impl;

    public PlayerController() {
    }

    public void checkThread() {
    }
}
