package app.map.labels;

/**
 * A label already placed on a tile: its left x and baseline y in tile pixels, and its size.
 */
public class LabelItem {

    public float x;
    public float y;
    public int width;
    public int height;

    public LabelItem(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
