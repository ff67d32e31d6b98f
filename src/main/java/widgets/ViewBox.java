package widgets;

public class ViewBox {

    public ViewBox() {
    }

    public ViewBox(Object a0, Object a1, Object a2) {
    }
}
