/*
 * The constructor takes one argument and ignores it; the class keeps no state.
 */
package p3;

public class i {

    public i(Object a0) {
    }
}
