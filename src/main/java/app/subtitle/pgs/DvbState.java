package app.subtitle.pgs;

public class DvbState {
    public app.media.ByteStream bitmapData;
    public int bitmapHeight;
    public int bitmapWidth;
    public Object bitmapX;
    public Object bitmapY;
    public int[] colors;
    public boolean colorsSet;
    public Object planeHeight;
    public Object planeWidth;

    public DvbState() {
    }
}
