/*
 * Stand-in for the offline map SDK's SKScreenPoint: a point on the screen in pixels, at x and
 * y.
 */
package com.zentatec.ngx.map;

public class SKScreenPoint {

    public float x;
    public float y;

    public SKScreenPoint() {
    }

    public SKScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
