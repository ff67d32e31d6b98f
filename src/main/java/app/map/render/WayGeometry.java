package app.map.render;

/**
 * The points of a way in tile pixels times 1E6: parts, each a list of {x, y}.
 */
public class WayGeometry {

    public final int[][][] coordinates;

    public WayGeometry(int[][][] coordinates) {
        this.coordinates = coordinates;
    }
}
