/*
 * Stand-in for the offline map SDK's SKCurrentPositionSelectedListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKCurrentPositionSelectedListener {
    void onCurrentPositionSelected();
}
