package app.camera;

public class CardHelper {

    public CardHelper() {
    }

    /** The output sizes of a format that the device can use; none is known to fail, so all stay. */
    public android.util.Size[] filterSizes(android.util.Size[] a0, int a1) {
        return a0;
    }
}
