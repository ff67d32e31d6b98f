/* SKELETON */
package com.zentatec.ngx.routing;

public interface SKRouteListener {
}
