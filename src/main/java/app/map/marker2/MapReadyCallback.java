/*
 * Runs once the Google map is ready. It installs a map-click dispatcher, sets up the fragment's
 * map layers through releaseData, and then starts the background POI load.
 */
package app.map.marker2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.concurrent.AppExecutors;
import expense.CallbackDispatcher;
import poi2.MapLoadTask;

public final class MapReadyCallback implements OnMapReadyCallback
{
  public final PoiMapFragment fragment;

  public MapReadyCallback (PoiMapFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onMapReady (GoogleMap googleMap) {
    googleMap.setOnMapClickListener (new CallbackDispatcher (this.fragment, 8));
    // releaseData runs before the load task starts, so clustering and the click listeners are in
    // place before any markers arrive.
    this.fragment.releaseData ();
    AppExecutors.runBackground (new MapLoadTask (this.fragment, 0));
  }
}
