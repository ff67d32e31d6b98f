/*
 * Stand-in for the offline map SDK (com.zentatec.ngx), which no registry here serves: a point
 * on the map, latitude in b and longitude in a_3.
 */
package com.zentatec.ngx;

public class SKCoordinate {

    public double b;
    public double a_3;

    public SKCoordinate(double latitude, double longitude) {
        this.b = latitude;
        this.a_3 = longitude;
    }

    @Override
    public String toString() {
        return b + "," + a_3;
    }
}
