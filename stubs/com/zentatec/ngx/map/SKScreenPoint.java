/*
 * Stand-in for the offline map SDK's SKScreenPoint: a point on the screen in pixels (a is x, b
 * is y).
 */
package com.zentatec.ngx.map;

public class SKScreenPoint {

    public float a;
    public float b;

    public SKScreenPoint() {
    }

    public SKScreenPoint(float x, float y) {
        this.a = x;
        this.b = y;
    }
}
