/*
 * Holds an untyped buffer and mark limit; reset returns null and changes nothing.
 */
package bitmaps;

public class BufferedStream {
    public Object buffer;
    public Object markLimit;

    public Object reset() {
        return null;
    }
}
