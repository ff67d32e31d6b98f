/*
 * Has two constructors, and neither stores anything, so it holds no state.
 */
package i9;

public class a_2 {

    public a_2() {
    }

    public a_2(Object a0) {
    }
}
