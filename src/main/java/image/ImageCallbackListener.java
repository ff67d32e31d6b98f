package image;

/**
 * The shared holder that hands the POI being added from the add dialog to the map screen that
 * places it; the add dialog clears it when it closes.
 */
public class ImageCallbackListener {
    public static ImageCallbackListener instance;

    public final int kind;
    public final boolean flag;
    public Object poi;

    public ImageCallbackListener(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
