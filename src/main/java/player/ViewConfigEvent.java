package player;

public class ViewConfigEvent {
}
