package app.support;

public class MediaControllerHost {
    public Object handler;
    public app.support.ControllerListener listener;

    public MediaControllerHost() {
    }

    public void onConnected() {
    }

    public void release() {
    }
}
