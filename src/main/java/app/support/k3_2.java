/*
 * Holds one static Object b, shared by every instance and null until assigned; construction sets
 * nothing.
 */
package app.support;

public class k3_2 {
    public static Object b;

    public k3_2() {
    }
}
