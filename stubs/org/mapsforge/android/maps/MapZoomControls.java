/*
 * Stand-in for the forked mapsforge map library's MapZoomControls: the highest (e) and lowest (f)
 * zoom the map view allows.
 */
package org.mapsforge.android.maps;

public class MapZoomControls {

    public byte e = 20;
    public byte f = 0;
}
