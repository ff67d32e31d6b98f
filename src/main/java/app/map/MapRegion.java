package app.map;

/**
 * The offline map region that holds a point: its package code and id, and the region to fall
 * back on when it has none.
 */
public class MapRegion {

    public String code;
    public int id = -1;
    public MapRegion fallback;

    public MapRegion() {
    }

    public MapRegion(String code, int id) {
        this.code = code;
        this.id = id;
    }
}
