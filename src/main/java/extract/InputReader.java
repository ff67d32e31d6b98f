/*
 * Declares untyped length and position fields and a three-argument peekFully method.
 */
package extract;

public class InputReader {
    public Object length;
    public Object position;

    public Object peekFully(Object a0, Object a1, Object a2) {
        return null;
    }
}
