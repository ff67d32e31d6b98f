/*
 * Stand-in for the offline map SDK's SKObjectSelectedListener.
 */
package com.zentatec.ngx.map.maplistener;

public interface SKObjectSelectedListener {
    void onObjectSelected(int id);
}
