/*
 * Both the constructor and the static show method have empty bodies.
 */
package cruise;

public class CruiseInfoDialog {

    public CruiseInfoDialog() {
    }

    public static void show(boolean a0, Object a1) {
    }
}
