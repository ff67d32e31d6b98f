/* SKELETON */
package com.zentatec.ngx.map;

public class SKCoordinateRegion {
}
