/*
 * Has two constructors, the second taking an argument it does not store.
 */
package i9;

public class b_2 {

    public b_2() {
    }

    public b_2(Object a0) {
    }
}
