/*
 * Stand-in for the offline map SDK's SKCompassListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKCompassListener {
    void onCompassSelected();
}
