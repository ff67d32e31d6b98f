package app.events;

public class MapEvent {
    public int code;

    public MapEvent(int a0) {
    }
}
