package events;

public class AudioEventDispatcher {
}
