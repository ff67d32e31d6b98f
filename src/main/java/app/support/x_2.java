/*
 * Holds a w_2 reference c, null until assigned; the constructor keeps none of its seven arguments,
 * and Y does nothing.
 */
package app.support;

public class x_2 {
    public app.support.w_2 c;

    public x_2(android.content.Context a0, app.support.p3_2 a1, android.os.Bundle a2, app.support.u_2 a3, android.os.Looper a4, app.support.y_2 a5, app.support.a_2 a6) {
    }

    public void Y() {
    }
}
