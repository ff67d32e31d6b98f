/*
 * Hosts the locate-position screen for offline maps. onCreate copies the center coordinate from
 * the arguments, getOfflinePackage uses that center to pick the offline city bounds, and the map
 * itself is a ZentatecLocatePositionFragment.
 */
package app.map5;

import android.os.Bundle;

import app.geo.CityBounds;
import geo.GeoPoint;
import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;
import app.offline.OfflinePackages;

public class LocatePositionMapFragment extends BaseMapFragment {

    /**
     * -500 stays in place until onCreate reads the arguments, and it is kept when there are none.
     */
    public double centerLongitude = -500f;
    public double centerLatitude = -500f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // No default is passed here, so a missing key reads as 0.0.
            centerLatitude = args.getDouble("center_latitude_key");
            centerLongitude = args.getDouble("center_longitude_key");
        }
    }

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new ZentatecLocatePositionFragment();
    }

    @Override
    public final CityBounds getOfflinePackage() {
        return OfflinePackages.boundsFor(new GeoPoint(centerLatitude, centerLongitude), getDateHelper());
    }
}
