/*
 * Has two constructors, and its two arguments leave no state behind.
 */
package i9;

public class g_2 {

    public g_2() {
    }

    public g_2(Object a0, Object a1) {
    }
}
