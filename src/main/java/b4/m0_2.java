/*
 * Declares one three-argument method, K, which ignores its arguments and returns null.
 */
package b4;

public class m0_2 {

    public Object K(Object a0, Object a1, Object a2) {
        return null;
    }
}
