package app.support;

public class PlayerController {
    public app.support.PlayerControllerImpl impl;

    public PlayerController() {
    }

    public void checkThread() {
    }

    public media.MediaSource getCurrentItem() {
        return null;
    }

    public int getCurrentIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0L;
    }

    public void seek(int a0, long a1) {
    }

    public void play() {
    }
}
