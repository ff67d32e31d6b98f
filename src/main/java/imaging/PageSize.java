package imaging;

/** The size a page is drawn at, and how it is scaled into its view. */
public class PageSize {
    public static final int SCALE_FIT = 1;

    public int scaleMode;
    public int width;
    public int height;
}
