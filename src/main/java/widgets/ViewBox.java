package widgets;

public class ViewBox {
}
