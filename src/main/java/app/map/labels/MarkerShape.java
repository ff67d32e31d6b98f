package app.map.labels;

import androidx.recyclerview.widget.v2_2;

/**
 * A marker drawn on a tile at (x, y), with the size of its label.
 */
public class MarkerShape {

    public double x;
    public double y;
    public v2_2 label;

    public MarkerShape(double x, double y, v2_2 label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }
}
