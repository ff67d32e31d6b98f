/*
 * Forwards androidx Observer updates into a LocationAwareFragment, using the index it was built
 * with to decide how to read the value. Location updates go to setLocation. Heading values are
 * corrected by the fragment's stored geomagnetic declination before they reach onHeadingChanged.
 */
package app.location2;

import android.hardware.GeomagneticField;
import android.location.Location;

import androidx.lifecycle.Observer;

import app.location3.MagneticBearing;
import app.guide.utils.GuideUtilsKt;
import map.marker.MapMarker;
import media.ebml.ConfigHolder;

public final class SensorObserver implements Observer {

    public final int index;
    public final LocationAwareFragment fragment;

    public SensorObserver(LocationAwareFragment locationAwareFragment, int index) {
        this.index = index;
        this.fragment = locationAwareFragment;
    }

    // index 0 receives location updates, any other index receives compass headings
    @Override
    public final void onChanged(Object o) {
        switch(index) {

            case 0:
                LocationAwareFragment fragment0 = fragment;
                MapMarker location = (MapMarker) o;

                // Only markers whose index is 31 are used. All other markers are ignored, as are
                // updates that arrive after the fragment becomes unavailable.
                if (!GuideUtilsKt.isFragmentUnavailable(fragment0) && location != null && location.index == 31) {
                    ConfigHolder data = location.category;
                    if (data != null) {
                        // The holder's data must be a Location or the cast throws; its count is
                        // passed along as the code.
                        fragment0.setLocation(data.count, (Location) data.data);
                    }
                }
                break;

            default:
                LocationAwareFragment fragment1 = fragment;
                Float value = (Float) o;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment1)) {
                    MagneticBearing bearing = fragment1.locationData;
                    if (bearing != null) {
                        float value2 = value;
                        GeomagneticField field = bearing.geomagneticField;
                        if (field != null) {
                            // getDeclination gives degrees east of true north, so adding it turns
                            // a magnetic heading into a true one. For example, 90 with a
                            // declination of 3.5 gives 93.5.
                            value2 += field.getDeclination();
                            // The stored bearing changes only when a field exists. Without one,
                            // the raw heading still reaches onHeadingChanged, but locationData
                            // keeps its earlier value.
                            bearing.bearing = value2;
                        }

                        fragment1.onHeadingChanged(value2);
                    }
                }
                break;
        }
    }
}
