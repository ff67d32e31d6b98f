/*
 * Has two constructors, the second taking two arguments it does not store.
 */
package i9;

public class e_2 {

    public e_2() {
    }

    public e_2(Object a0, Object a1) {
    }
}
