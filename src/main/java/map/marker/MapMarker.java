/*
 * Holds a marker's fixed key plus a mutable category, coordinate and index, with the index
 * starting at -1.
 */
package map.marker;

import media.ebml.ConfigHolder;

import com.zentatec.ngx.SKCoordinate;

public final class MapMarker {
    public final int key;
    public ConfigHolder category;
    public SKCoordinate coordinate;
    public int index;

    public MapMarker(int id) {
        this.index = -1;
        this.key = id;
    }
}
