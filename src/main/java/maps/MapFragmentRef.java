package maps;

import app.map.offline.BaseMapFragment2;

/** A map fragment listening to a surface; it is told with null when the surface goes away. */
public class MapFragmentRef {
    public BaseMapFragment2 fragment;
}
