/*
 * One public Object field, c, left null by the constructor.
 */
package r3;

public class s0 {
    public Object c;

    public s0() {
    }
}
