package app.map.draw;

import app.map.render.MapTile;

/**
 * Draws what the map file reader finds in a tile.
 */
public interface UserSession {

    void renderPoi(MapTile tile, int[] tags, byte zoom);

    void renderWay(MapTile tile, int[] tags, byte zoom, IsClosed closed);
}
