package events;

public class SuspendMarker {
}
