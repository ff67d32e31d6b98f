/*
 * Builds a custom Google Maps info window from the marker's comma-separated snippet. One view is
 * kept and rebound for every marker.
 */
package app.callback2;

import android.content.Context;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.map.ui.MapViewUtils;
import app.util2.AppUtils;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
  
  public final GoogleMapFragment owner;
  public View infoView;
  
  public MarkerInfoWindowAdapter(final GoogleMapFragment owner) {
    this.owner = owner;
  }

  @Override
  public final View getInfoContents(Marker marker) {
    // Returning null here together with a non-null getInfoWindow means only the custom window is
    // used.
    return null;
  }

  @Override
  public final View getInfoWindow(Marker marker) {
    
    try {
      // The snippet needs at least five fields: index 3 holds the kind and index 4 the name. Fewer
      // fields throw, and the catch then returns null.
      String[] info = marker.getSnippet().split(",");
      // Anchors the window at the horizontal centre of the marker's bottom edge.
      marker.setInfoWindowAnchor(0.5f, 1f);
      
      Context context = owner.getContext();
      String name = info[4];
      String label = AppUtils.nonNullOr(name, marker.getTitle());
      int kind = AppUtils.parseIntObject(info[3]);
      
      // The first call inflates marker_big_layout. Later calls rebind the same view through
      // bindMarkerVector.
      if (infoView == null) {
        infoView = MapViewUtils.createMarkerView(kind, label, 0.0F, null, R.layout.marker_big_layout, context);
        
      } else {
        infoView = MapViewUtils.bindMarkerVector(kind, label, null, infoView, 0.0f);
      }
      
      return infoView;
      
    } catch(Exception e) {
      // With both methods returning null, Google Maps shows its default info window.
      return null;
    }
  }
  
}
