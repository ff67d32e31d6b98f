/*
 * Builds the info window for a map marker from its comma-separated snippet: field 0 is the poi id,
 * field 3 the colour, and field 4 goes into the marker view. Showing the window also starts
 * ItineraryJob 5 for that poi.
 */
package app.map;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.util2.AppUtils;
import app.map.ui.MapViewUtils;
import app.itinerary.job.ItineraryJob;
import app.concurrent.AppExecutors;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    public final GoogleMapExplorerFragment fragment;

    public MarkerInfoWindowAdapter(final GoogleMapExplorerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(final Marker marker)
    {
        Fragment fragment_ = fragment;
        try
        {
            // Anchors the window at the horizontal centre of the marker image's bottom edge.
            marker.setInfoWindowAnchor(0.5f, 1f);
            final String s = marker.getSnippet();
            String[] poiData = s.split(",");

            final int mainColor = AppUtils.parseIntObject(poiData[3]);
            final View itemView = MapViewUtils.createMarkerView(
                mainColor, poiData[4], 0, null,
                R.layout.marker_big_layout, fragment_.getContext()
            );

            final int poiId = AppUtils.parseIntObject(poiData[0]);
            AppExecutors.runDisk(new ItineraryJob(poiId, 5, fragment_));
            return itemView;
        } catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }
}
