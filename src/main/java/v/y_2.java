/*
 * Keeps no state; the two-argument constructor ignores both of its arguments.
 */
package v;

public class y_2 {

    public y_2() {
    }

    public y_2(Object a0, Object a1) {
    }
}
