package app.support;

public class PlayerControllerImpl {

    public PlayerControllerImpl() {
    }

    public void clearItems() {
    }

    public boolean isConnected() {
        return false;
    }

    public void addItem(int a0, media.MediaSource a1) {
    }
}
