package app.events;

public class MapEvent {
}
