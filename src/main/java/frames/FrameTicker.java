/*
 * Offers a no-argument constructor and one taking a single object.
 */
package frames;

public class FrameTicker {

    public FrameTicker() {
    }

    public FrameTicker(Object a0) {
    }
}
