/*
 * Stand-in for the offline map SDK's SKBoundingBox: the top-left (a) and bottom-right (b)
 * corners of an area.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

public class SKBoundingBox {

    public SKCoordinate a;
    public SKCoordinate b;

    public SKBoundingBox(SKCoordinate topLeft, SKCoordinate bottomRight) {
        this.a = topLeft;
        this.b = bottomRight;
    }
}
