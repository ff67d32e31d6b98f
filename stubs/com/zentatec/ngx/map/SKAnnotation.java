/*
 * Stand-in for the offline map SDK's SKAnnotation: a marker on the map. b is its id, e its place,
 * f its type, d its view, g the offset of the view, and a marks it as lying outside the shown area.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

public class SKAnnotation {

    public boolean a;
    public int b;
    public SKAnnotationView d;
    public SKCoordinate e;
    public int f;
    public final SKScreenPoint g = new SKScreenPoint();

    public SKAnnotation() {
    }

    public SKAnnotation(int id) {
        this.b = id;
    }
}
