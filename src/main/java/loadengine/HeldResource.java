package loadengine;

/** A loaded value held while it is in use. */
public class HeldResource {
    public Object value;

    public HeldResource(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
