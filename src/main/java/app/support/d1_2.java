/*
 * Declares no fields; its constructor accepts a y_2 and keeps nothing from it.
 */
package app.support;

public class d1_2 {

    public d1_2(app.support.y_2 a0) {
    }
}
