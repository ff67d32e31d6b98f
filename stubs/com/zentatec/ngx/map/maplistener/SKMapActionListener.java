/*
 * Stand-in for the offline map SDK's SKMapActionListener.
 */
package com.zentatec.ngx.map.maplistener;

import com.zentatec.ngx.map.SKScreenPoint;

public interface SKMapActionListener {
    void onMapActionDown(SKScreenPoint point);

    void onMapActionUp(SKScreenPoint point);

    void onRotateMap();
}
