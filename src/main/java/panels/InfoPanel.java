/*
 * Holds a view and an untyped selection; the constructor and showSelection have empty bodies.
 */
package panels;

public class InfoPanel {
    public android.view.View placeholder;
    public Object selection;

    public InfoPanel() {
    }

    public void showSelection() {
    }
}
