/*
 * Holds a view; its constructors keep nothing and setVisibility returns null.
 */
package widgets;

public class ViewBox {
    public Object view;

    public ViewBox() {
    }

    public ViewBox(Object a0, Object a1, Object a2) {
    }

    public Object setVisibility(Object a0) {
        return null;
    }
}
