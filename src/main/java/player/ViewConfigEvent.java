package player;

public class ViewConfigEvent {

    public ViewConfigEvent() {
    }

    public ViewConfigEvent(Object a0) {
    }
}
