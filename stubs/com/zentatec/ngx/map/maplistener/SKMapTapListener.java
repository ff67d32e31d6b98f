/*
 * Stand-in for the offline map SDK's SKMapTapListener.
 */
package com.zentatec.ngx.map.maplistener;

import com.zentatec.ngx.map.SKScreenPoint;

public interface SKMapTapListener {
    void onSingleTap(SKScreenPoint point);

    void onDoubleTap(SKScreenPoint point);

    void onLongPress(SKScreenPoint point);
}
