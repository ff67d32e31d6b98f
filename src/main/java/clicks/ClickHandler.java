package clicks;

public class ClickHandler {

    public ClickHandler() {
    }

    public ClickHandler(Object a0, Object a1) {
    }
}
