/*
 * Offers a static j that takes an f3_2 and a k1_2 and has no effect.
 */
package app.support;

public class y2_2 {

    public y2_2() {
    }

    public static void j(app.support.f3_2 a0, app.support.k1_2 a1) {
    }
}
