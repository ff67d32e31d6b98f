/*
 * Declares two constructors, one ignoring its argument; neither stores any state.
 */
package audiosink;

public class StreamCallback {

    public StreamCallback() {
    }

    public StreamCallback(Object a0) {
    }
}
