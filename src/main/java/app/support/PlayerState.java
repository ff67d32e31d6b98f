package app.support;

public class PlayerState {
    public Object snapshot;

    public PlayerState() {
    }
}
