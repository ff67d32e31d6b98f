package app.map.labels;

/**
 * A label to place on a tile: its left x and baseline y in tile pixels, and its size. The box
 * reaches upward from y.
 */
public class LabelBox {

    public double x;
    public double y;
    public double width;
    public double height;

    public LabelBox(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
