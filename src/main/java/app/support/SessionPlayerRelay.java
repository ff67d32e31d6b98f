package app.support;

public class SessionPlayerRelay {
    public Object stateHolder;

    public SessionPlayerRelay() {
    }
}
