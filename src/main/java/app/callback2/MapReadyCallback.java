package app.callback2;

import app.guide.article.MapDataTask;

import org.maplibre.android.maps.d0_2;
import org.maplibre.android.maps.s_2;

public final class MapReadyCallback implements d0_2 {

  public final MapDataTask task;
  public final MapUpdate route;
  
  public MapReadyCallback(final MapDataTask task, final MapUpdate route)  {
    this.task = task;
    this.route = route;
  }
  
  /**
   * Applies the route once the map is ready; the task's host must be a MapLibreTripFragment, or
   * the cast throws.
   */
  @Override
  public final void a(s_2 map) {
    ((MapLibreTripFragment) task.host).applyMapData(route);
  }

}
