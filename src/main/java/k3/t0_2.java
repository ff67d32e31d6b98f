/*
 * Its only method, m, ignores its three arguments and returns null.
 */
package k3;

public class t0_2 {

    public Object m(Object a0, Object a1, Object a2) {
        return null;
    }
}
