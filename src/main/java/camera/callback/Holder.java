/*
 * Keeps one value, fixed at construction, in a public final field.
 */
package camera.callback;

/**
 * Holds one value.
 */
public class Holder {
    public final Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
