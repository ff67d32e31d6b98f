package app.events;

/** An event known by its code. */
public class MapEvent {
    public int code;

    public MapEvent(int a0) {
        this.code = a0;
    }
}
