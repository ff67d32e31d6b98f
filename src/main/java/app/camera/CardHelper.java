package app.camera;

public class CardHelper {

    public CardHelper() {
    }

    public Object filterSizes(android.util.Size[] a0, int a1) {
        return null;
    }
}
