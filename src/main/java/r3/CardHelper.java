package r3;

public class CardHelper {

    public Object getContainerView() {
        return null;
    }

    public Object onReady() {
        return null;
    }
}
