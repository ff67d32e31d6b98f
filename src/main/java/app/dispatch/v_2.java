/*
 * Holds one public mutable Object field, a_3, and has no logic.
 */
package app.dispatch;

public class v_2 {
    public Object a_3;

    public v_2() {
    }
}
