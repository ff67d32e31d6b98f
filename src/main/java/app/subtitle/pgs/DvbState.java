/*
 * Mutable state for one decoded bitmap: its data stream, pixel size, position, colour table, and
 * the size of the plane it is drawn on.
 */
package app.subtitle.pgs;

public class DvbState {
    public app.media.ByteStream bitmapData;
    public int bitmapHeight;
    public int bitmapWidth;
    public float bitmapX;
    public float bitmapY;
    public int[] colors;
    public boolean colorsSet;
    public float planeHeight;
    public float planeWidth;

    public DvbState() {
    }
}
