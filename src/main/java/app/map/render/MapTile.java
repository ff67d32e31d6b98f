package app.map.render;

import app.map.draw.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile being read: where it lies, its 11 drawing layers, the renderer that the reader hands
 * each POI and way to, and the point or way being handed.
 */
public class MapTile {

    public static final int LAYERS = 11;

    public final Tile tile;
    public final LoggerWrapper renderer;
    public final List<List> layers = new ArrayList<>();
    public List currentLayer;
    public double[] point;
    public int[][][] coordinates;
    public WayGeometry geometry;

    public MapTile(Tile tile, LoggerWrapper renderer) {
        this.tile = tile;
        this.renderer = renderer;
        for (int i = 0; i < LAYERS; i++) {
            layers.add(new ArrayList());
        }
    }

    /** A tile of the map: column x and row y at a zoom level. */
    public static class Tile {
        public static final int SIZE = 256;

        public final long x;
        public final long y;
        public final byte zoom;

        public Tile(long x, long y, byte zoom) {
            this.x = x;
            this.y = y;
            this.zoom = zoom;
        }

        public long originX() {
            return x * SIZE;
        }

        public long originY() {
            return y * SIZE;
        }
    }
}
