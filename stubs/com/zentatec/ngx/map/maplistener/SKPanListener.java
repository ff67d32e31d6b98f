/*
 * Stand-in for the offline map SDK's SKPanListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKPanListener {
    void onActionPan();
}
