package app.events;

public class MapEvent {
    public Object code;

    public MapEvent(int a0) {
    }
}
