package app.map.draw;

import app.map.render.MapTile;

import java.util.ArrayList;

/**
 * Hands each POI and way that the map file reader finds to the listeners that draw them.
 */
public class LoggerWrapper {

    public final ArrayList<UserSession> listeners = new ArrayList<>();

    public void renderWay(MapTile tile, int[] tags, byte zoom, IsClosed closed) {
        for (int i = 0, n = listeners.size(); i < n; i++) {
            listeners.get(i).renderWay(tile, tags, zoom, closed);
        }
    }
}
