/*
 * Stand-in for the offline map SDK's SKCoordinateRegion: the shown area as a centre and a zoom.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

public class SKCoordinateRegion {

    public final SKCoordinate center;
    public final float zoomLevel;

    public SKCoordinateRegion(SKCoordinate center, float zoomLevel) {
        this.center = center;
        this.zoomLevel = zoomLevel;
    }
}
