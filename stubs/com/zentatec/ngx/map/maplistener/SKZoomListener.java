/*
 * Stand-in for the offline map SDK's SKZoomListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKZoomListener {
    void onActionZoom();
}
