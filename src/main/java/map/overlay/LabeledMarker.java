package map.overlay;

public class LabeledMarker extends Exception {

    public LabeledMarker() {
    }

    public LabeledMarker(String message) {
        super(message);
    }

    public LabeledMarker(Throwable cause) {
        super(cause);
    }
}
