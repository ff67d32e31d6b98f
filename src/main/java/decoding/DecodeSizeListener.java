/*
 * Offers two constructors, neither of which stores or uses anything it is given.
 */
package decoding;

public class DecodeSizeListener {

    public DecodeSizeListener() {
    }

    public DecodeSizeListener(Object a0, Object a1, Object a2) {
    }
}
