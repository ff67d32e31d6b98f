/*
 * Has two constructors, and neither keeps its arguments, so it holds no state.
 */
package i9;

public class d_2 {

    public d_2() {
    }

    public d_2(Object a0, Object a1) {
    }
}
