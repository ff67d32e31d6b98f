package registrations;

public class BoundCallback {

    public BoundCallback() {
    }

    public BoundCallback(Object a0, Object a1, Object a2) {
    }
}
