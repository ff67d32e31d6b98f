/*
 * Stand-in for the offline map SDK's SKBoundingBox: the topLeft and bottomRight
 * corners of an area.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

public class SKBoundingBox {

    public SKCoordinate topLeft;
    public SKCoordinate bottomRight;

    public SKBoundingBox(SKCoordinate topLeft, SKCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }
}
