package app.support;

public class VideoPlayer {

    public VideoPlayer() {
    }

    public void addListener(app.media.ErrorVisibilityListener a0) {
    }

    public void attachListener(app.media.ErrorVisibilityListener a0) {
    }
}
