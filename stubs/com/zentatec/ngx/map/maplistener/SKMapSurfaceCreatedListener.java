/* SKELETON */
package com.zentatec.ngx.map.maplistener;

public interface SKMapSurfaceCreatedListener {
}
