/*
 * Stand-in for the offline map SDK's SKMapSurfaceCreatedListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKMapSurfaceCreatedListener {
    void onSurfaceCreated();
}
