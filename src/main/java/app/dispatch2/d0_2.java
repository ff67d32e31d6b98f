/*
 * Holds two public mutable Object fields, A and z, and has no logic.
 */
package app.dispatch2;

public class d0_2 {
    public Object A;
    public Object z;

    public d0_2() {
    }
}
