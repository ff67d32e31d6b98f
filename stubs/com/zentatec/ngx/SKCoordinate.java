/*
 * Stand-in for the offline map SDK (com.zentatec.ngx), which no registry here serves: a point
 * on the map, latitude in mapLatitude and longitude in mapLongitude (apart from the latitude and
 * longitude fields of the app's GeoPoint, which extends it).
 */
package com.zentatec.ngx;

public class SKCoordinate {

    public double mapLatitude;
    public double mapLongitude;

    public SKCoordinate(double latitude, double longitude) {
        this.mapLatitude = latitude;
        this.mapLongitude = longitude;
    }

    @Override
    public String toString() {
        return mapLatitude + "," + mapLongitude;
    }
}
