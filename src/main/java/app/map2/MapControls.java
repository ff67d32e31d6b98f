/*
 * Interface for driving a map view: moving or resetting the camera, applying a city bounds
 * definition, reading the centre, zoom level and zoom limits, and toggling the my-location
 * display.
 */
package app.map2;

import android.location.Location;

import app.geo.CityBounds;

import geo.GeoPoint;
import geo.MapPosition;

public interface MapControls {
   void refresh();

   void applyMapDef(CityBounds mapDef, boolean animate, boolean force);

   void moveToLocation2(Location location, float zoom);

   void zoomToCenter();

   void reset();

   GeoPoint getCenterPoint();

   float getZoomLevel();

   float getZoomLevelMin();

   float getZoomLevelMax();

   float getDefaultZoomPercent();

   CityBounds getMapDef();

   MapPosition getMapPosition();

   void showLocation(Location location, boolean animate);

   void setEnableMyLocation(boolean enabled);
}
