package app.support;

public class SessionPlayerRelay {
    public StateHolder stateHolder = new StateHolder();

    /** Holds the relayed player's state. */
    public static class StateHolder {
        public Object state;
    }

    public SessionPlayerRelay() {
    }
}
