package app.map;

/**
 * The offline map region that holds a point: its package code and id, and whether the route has
 * to fall back on external navigation.
 */
public class MapRegion {

    public String code;
    public int id = -1;
    public boolean fallback;

    public MapRegion() {
    }

    public MapRegion(String code, int id) {
        this.code = code;
        this.id = id;
    }
}
