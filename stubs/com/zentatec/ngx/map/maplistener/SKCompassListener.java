/*
 * Stand-in for the offline map SDK's SKCompassListener: the compass was tapped, or the map's
 * bearing changed (the stand-in map view is drawn north up, so its bearing stays 0).
 */
package com.zentatec.ngx.map.maplistener;

public interface SKCompassListener {
    void onCompassSelected();

    void onBearingChanged(float bearing);
}
