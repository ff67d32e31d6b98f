/*
 * Lets clustered items draw with the icon already built for each MarkerInfo, instead of generating
 * a new bitmap per item.
 */
package app.map.marker2;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;

import app.marker.MarkerInfo;
import net.sharewire.googlemapsclustering.f_2;

public final class ClusterMarkerRenderer extends f_2<MarkerInfo>
{
  @Override
  public final BitmapDescriptor a (MarkerInfo markerInfo) {
    return markerInfo.icon;
  }

  public ClusterMarkerRenderer (Context context) {
    super (context);
  }
}
