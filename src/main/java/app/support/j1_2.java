/*
 * Holds one public u5.x0_2 reference a, null until assigned; several s1_2 methods take a j1_2.
 */
package app.support;

public class j1_2 {
    public u5.x0_2 a;

    public j1_2() {
    }
}
