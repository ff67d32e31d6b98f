package player;

public class ListenerEvent {
}
