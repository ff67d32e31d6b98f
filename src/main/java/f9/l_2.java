/*
 * Holds one untyped public field, a, null until set, with a no-argument constructor.
 */
package f9;

public class l_2 {
    public Object a;

    public l_2() {
    }
}
