/*
 * Once the MapLibre map is ready, passes the stored MapUpdate to showUpdate on the task's host.
 * The host must be a MapLibreTripFragment, or the cast fails.
 */
package app.callback2;

import app.guide.article.MapDataTask;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {

  public final MapDataTask task;
  public final MapUpdate route;
  
  public MapReadyCallback(final MapDataTask task, final MapUpdate route)  {
    this.task = task;
    this.route = route;
  }
  
  @Override
  public final void onMapReady(MapLibreMap map) {
    ((MapLibreTripFragment) task.host).showUpdate(route);
  }

}
