/*
 * Stand-in for the forked mapsforge map library's MapViewPosition: the position of one map view.
 */
package org.mapsforge.android.maps;

public class MapViewPosition extends b_2 {

    public MapViewPosition(MapView mapView) {
        super(mapView);
    }
}
