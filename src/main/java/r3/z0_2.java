/*
 * One public Object field, b, left null by the constructor.
 */
package r3;

public class z0_2 {
    public Object b;

    public z0_2() {
    }
}
