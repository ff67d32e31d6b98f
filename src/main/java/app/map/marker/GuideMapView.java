/*
 * A map view base that layers the guide's overlays over the map, builds and caches marker
 * drawables, reads trip stops and path lines into overlays, and tears all of it down on destroy.
 * The constructor creates the overlay objects, then initOverlays puts them into the view's overlay
 * list, and every view except OnlineMapView opens its offline map file through loadMap.
 * loadAccommodations fills accommodationOverlay with markers and tripOverlay with polylines, and c
 * routes touches to the accommodation and route overlays before the base view. The destroyed flag,
 * set first in b(), turns f() and both drawable getters into no-ops afterwards.
 */
package app.map.marker;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.SKCoordinate;

import app.guide.store.TripDatabase;
import app.map.ui.MapViewUtils;
import geo.GeoPoint;
import kml.KmlParser;
import app.geo.CityBounds;
import app.geo.GatePoint;
import mapoverlay.AccuracyCircle;
import mapoverlay.MapOverlay;
import mapoverlay.OverlayItem;
import mapoverlay.PathOverlay;
import mapoverlay.PositionMarker;
import overlay.CityAreaListOverlay;
import overlay.DirectionMarker;
import overlay.ItemListOverlay;
import overlay.MarkerItem;
import overlay.PathLine;
import overlay.RouteOverlay;
import overlay.RoutingPositionOverlay;
import overlay.UserLocationOverlay;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import map.layer.MapLayerBase;
import app.map2.MapControls;
import geo.MapPosition;
import searchfilter.SearchFilter;
import app.guide.utils.StoragePaths;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.MapViewPosition;
import org.mapsforge.android.maps.MapZoomControls;

/**
 * Subclasses must supply createListOverlay, and may override release, getMapFile and
 * createItemListOverlay to change teardown, the map file and the main list overlay.
 */
public abstract class GuideMapView extends MapView implements MapControls, app.map.GuideMap {
   public static final int DEFAULT_MODE;
   /**
    * Set through setBalloonEvenHandler and nulled in b(); ItemOverlay taps check it for null.
    */
   public MarkerListener balloonEventHandler;
   /**
    * Last bounds passed to h, stored even when null; getMapTileDef returns it, so zoomToCenter and
    * zoomToAccommodationGates work from these bounds.
    */
   public CityBounds mapDef;
   /**
    * setOverlayItems moves this and highlightMarker to the end of the secondary overlay's item
    * list, with this one placed last.
    */
   public AccommodationMarker selectedMarker;
   public AccommodationMarker highlightMarker;
   /**
    * Its polylines are rebuilt by each loadAccommodations call; b() clears them and then drops the
    * overlay.
    */
   public PathOverlay tripOverlay;
   /**
    * Final, so b() can destroy it but cannot null it.
    */
   public final CityAreaListOverlay cityAreaOverlay;
   public ItemListOverlay itemListOverlay;
   public ItemListOverlay secondaryOverlay;
   public UserLocationOverlay userPositionOverlay;
   public ItemListOverlay accommodationListOverlay;
   public RouteOverlay routeOverlay;
   public RoutingPositionOverlay userPositionRouting;
   public ItemListOverlay accommodationOverlay;
   public GateListOverlay gateListOverlay;
   public MarkerLabel infoOverlay;
   public final MapLayerBase mapLayer;
   public boolean myLocationEnabled;
   /**
    * Built by getIconDrawable and keyed by title only, so a later request with the same title and
    * another color returns the first drawable.
    */
   public HashMap drawableCache;
   /**
    * Cleared and nulled in b(); nothing else in this class reads or writes it.
    */
   public HashMap markerCache;
   /**
    * Holds the non-small variants from getMarkerDrawable, keyed by title.
    */
   public HashMap balloonCache;
   /**
    * Holds the small variants from getMarkerDrawable, keyed by title.
    */
   public HashMap iconCache;
   /**
    * Once true, f(), getMarkerDrawable and getIconDrawable do nothing, so late callbacks do not
    * reach the caches that b() nulls.
    */
   public boolean destroyed;

   /**
    * The overlay fields must all be set before initOverlays runs, because it adds them to the
    * overlay list by reference.
    */
   public GuideMapView(MapLayerBase mapLayer, Context context) {
      super(context);
      this.cityAreaOverlay = new CityAreaListOverlay(-1, 5);
      this.accommodationOverlay = new ItemListOverlay(-1, 9);
      this.gateListOverlay = new GateListOverlay(16, 18);
      this.cityAreaOverlay.maxZoomLevel = -1;
      // This overridable call runs from the base constructor, before any subclass field
      // initializers, so an override must not rely on subclass fields.
      this.itemListOverlay = this.createItemListOverlay();
      this.secondaryOverlay = new ItemListOverlay(-1, 12);
      this.accommodationListOverlay = new ItemListOverlay(-1, 17);
      this.routeOverlay = new RouteOverlay();
      this.tripOverlay = new PathOverlay();
      this.myLocationEnabled = false;
      this.drawableCache = new HashMap();
      this.markerCache = new HashMap();
      this.balloonCache = new HashMap();
      this.iconCache = new HashMap();
      this.destroyed = false;
      this.mapLayer = mapLayer;
      this.setClickable(true);
      this.setBuiltInZoomControls(true);
      this.initOverlays();
      // OnlineMapView skips loading the offline map file.
      if (!(this instanceof OnlineMapView)) {
         this.loadMap();
      }

   }

   /**
    * The flag is raised before anything else so that f() calls made during or after teardown are
    * skipped. Each field is null-checked before use, so a second call only nulls fields that are
    * already null.
    */
   @Override
   public void b() {
      this.destroyed = true;
      super.b();
      if (this.balloonCache != null) {
         this.balloonCache.clear();
      }

      this.balloonCache = null;
      if (this.drawableCache != null) {
         this.drawableCache.clear();
      }

      this.drawableCache = null;
      if (this.markerCache != null) {
         this.markerCache.clear();
      }

      this.markerCache = null;
      if (this.iconCache != null) {
         this.iconCache.clear();
      }

      this.iconCache = null;
      if (this.tripOverlay != null) {
         this.tripOverlay.polylines.clear();
      }

      this.tripOverlay = null;
      if (this.itemListOverlay != null) {
         this.itemListOverlay.destroy();
      }

      this.itemListOverlay = null;
      if (this.secondaryOverlay != null) {
         this.secondaryOverlay.destroy();
      }

      this.secondaryOverlay = null;
      if (this.accommodationListOverlay != null) {
         this.accommodationListOverlay.destroy();
      }

      this.accommodationListOverlay = null;
      // The final city-area overlay is destroyed but stays referenced.
      if (this.cityAreaOverlay != null) {
         this.cityAreaOverlay.destroy();
      }

      if (this.accommodationOverlay != null) {
         this.accommodationOverlay.destroy();
      }

      this.balloonEventHandler = null;
      if (this.routeOverlay != null) {
         // The selected route item loses its point before the overlay is dropped.
         if (this.routeOverlay.selectedItem != null) {
            this.routeOverlay.selectedItem.point = null;
         }

         this.routeOverlay.selectedItem = null;
      }

      this.routeOverlay = null;
      this.userPositionOverlay = null;
      this.userPositionRouting = null;
      this.highlightMarker = null;
      this.selectedMarker = null;
      this.mapDef = null;
      this.accommodationOverlay = null;
      this.gateListOverlay = null;
      this.infoOverlay = null;
      // Subclass cleanup runs last, after every field here has been released.
      this.release();
   }

   /** Drops what a subclass holds; runs at the end of b(). */
   public void release() {
   }

   /** Whether a marker's balloon is open. */
   public boolean isBalloonVisible() {
      // Returns false after b(), since routeOverlay is null by then.
      return this.routeOverlay != null && this.routeOverlay.item != null;
   }

   /** Zooms in and out with the two buttons. */
   public void setZoomButtons(View zoomIn, View zoomOut) {
      // Each click passes a step of +1 or -1 to the view position and then calls f(); both views
      // must be non-null.
      zoomIn.setOnClickListener(v -> {
         this.getMapViewPosition().j((byte)1, 1.0F);
         this.f();
      });
      zoomOut.setOnClickListener(v -> {
         this.getMapViewPosition().j((byte)-1, 1.0F);
         this.f();
      });
   }

   @Override
   public void refresh() {
      this.f();
   }

   @Override
   public void applyMapDef(CityBounds mapDef, boolean animate, boolean force) {
      this.h(mapDef, force, true);
   }

   @Override
   public void moveToLocation2(Location location, float zoom) {
      // A null location leaves the map unchanged. The zoom is truncated through int to byte, so
      // 15.7 becomes 15.
      if (location != null) {
         MapViewPosition position = this.getMapViewPosition();
         position.h((byte)((int)zoom), true);
         position.g(location.getLatitude(), location.getLongitude());
         this.f();
      }
   }

   @Override
   public void zoomToCenter() {
      this.moveToMapDef(this.getMapTileDef());
   }

   @Override
   public void reset() {
      this.clearOverlays(true);
   }

   @Override
   public GeoPoint getCenterPoint() {
      return this.getMapViewPosition().c().center;
   }

   @Override
   public float getZoomLevel() {
      return this.getMapViewPosition().d();
   }

   @Override
   public float getDefaultZoomPercent() {
      return 18.0F;
   }

   @Override
   public MapPosition getMapPosition() {
      return this.getMapViewPosition().c();
   }

   @Override
   public void showLocation(Location location, boolean animate) {
      this.d(location, true);
      this.moveToLocation2(location, this.getZoomLevel());
   }

   @Override
   public final boolean c(MotionEvent e, MapOverlay event) {
      if (this.accommodationOverlay != null && this.accommodationOverlay.isTouched(e, this)) {
         this.a(this.accommodationOverlay, this.userPositionRouting);
         return this.accommodationOverlay.handleTouch(e, this);
      } else if (this.routeOverlay != null && this.routeOverlay.isTouched(e, this)) {
         this.a(this.routeOverlay, this.userPositionRouting);
         return this.routeOverlay.handleTouch(e, this);
      } else {
         boolean result = super.c(e, this.userPositionRouting);
         if (!result) {
            this.clearOverlays(true);
         }

         return result;
      }
   }

   @Override
   public final void d(Location location, boolean force) {
      UserLocationOverlay overlay = this.userPositionOverlay;
      if (overlay != null) {
         overlay.showLocation = location != null;
         if (location != null) {
            // Visibility is tested against the previous location before it is replaced, so a move
            // from inside the visible area to outside it still triggers the redraw below.
            boolean wasVisible = overlay.mapView.getMapViewPosition().a().containsLocation(overlay.lastLocation);

            synchronized(overlay) {
               // A repeated position returns from the whole method, so no redraw is requested.
               if (GeoUtils.sameLocation(overlay.lastLocation, location)) {
                  return;
               }

               overlay.lastLocation = location;
               GeoPoint latestPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
               PositionMarker circle = overlay.positionMarker;
               synchronized(circle) {
                  circle.position = latestPoint;
               }

               AccuracyCircle myPositionCircle = overlay.accuracyCircle;
               synchronized(myPositionCircle) {
                  myPositionCircle.center = latestPoint;
               }

               AccuracyCircle myPositionCircle1 = overlay.accuracyCircle;
               // Location.getAccuracy() returns 0.0 when the fix has no accuracy, so the check
               // below only throws for a negative value; by then the marker and the circle center
               // have already moved.
               float accuracy = location.getAccuracy();
               synchronized(myPositionCircle1) {
                  if (accuracy < 0.0F) {
                     throw new IllegalArgumentException("radius must not be negative: " + accuracy);
                  }

                  myPositionCircle1.radius = accuracy;
               }

               DirectionMarker directionCircle = overlay.directionMarker;
               synchronized(directionCircle) {
                  directionCircle.position = latestPoint;
               }
            }

            // The redraw is requested only when the old or the new position lies inside the
            // visible bounds.
            if (wasVisible || overlay.mapView.getMapViewPosition().a().containsLocation(location)) {
               overlay.mapView.getOverlayController().o();
            }

         }
      }
   }

   @Override
   public final void e() {
      if (this.mapLayer != null) {
         this.mapLayer.runPendingWork();
      }

   }

   @Override
   public final void f() {
      if (!this.destroyed) {
         super.f();
      }
   }

   public Context getApplicationContext() {
      return this.getContext().getApplicationContext();
   }

   public int getDefaultZoomMinLevel() {
      return -1;
   }

   public int getDefaultZoomMinLevelOnRouting() {
      return 17;
   }

   /**
    * Reads under the overlay's lock, the same lock d holds while it writes lastLocation; returns
    * null before getMyLocationOverlay has created the overlay.
    */
   public Location getLastLocation() {
      UserLocationOverlay overlay = this.userPositionOverlay;
      if (overlay != null) {
         Location lastLocation;
         synchronized(overlay) {
            lastLocation = overlay.lastLocation;
         }

         return lastLocation;
      }

      return null;
   }

   @Override
   public CityBounds getMapDef() {
      return this.mapDef;
   }

   public CityBounds getMapTileDef() {
      return this.mapDef;
   }

   /**
    * Created on first call and reused afterwards. The bounds center the icon on its point: for a
    * 40x30 icon they are (-20,-15,20,15); for a width of 41, integer division gives -20..20.
    */
   public UserLocationOverlay getMyLocationOverlay() {
      if (this.userPositionOverlay == null) {
         Drawable iconGpsUser = this.getResources().getDrawable(com.globus.cosmos.guides.R.drawable.position_gps);
         int w = iconGpsUser.getIntrinsicWidth();
         int h = iconGpsUser.getIntrinsicHeight();
         iconGpsUser.setBounds(w / -2, h / -2, w / 2, h / 2);
         UserLocationOverlay overlay = new UserLocationOverlay(this, iconGpsUser, this.getContext());
         this.userPositionOverlay = overlay;
         synchronized(overlay) {
            overlay.showLocation = true;
         }
      }

      return this.userPositionOverlay;
   }

   /**
    * Created on first call by rendering the inflated marker layout into a bitmap drawable.
    */
   public RoutingPositionOverlay getUserPositionRouting() {
      if (this.userPositionRouting == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         View userPositionView = inflater.inflate(com.globus.cosmos.guides.R.layout.user_routing_marker_vector_layout, null);
         AppUtils.ensureLayoutParams(userPositionView);
         Context context = this.getContext();
         Pattern commaPattern = GeoUtils.commaPattern;
         // Render the marker layout into a bitmap drawable
         userPositionView.measure(View.MeasureSpec.getSize(userPositionView.getMeasuredWidth()),
                 View.MeasureSpec.getSize(userPositionView.getMeasuredHeight()));
         userPositionView.layout(0, 0, userPositionView.getMeasuredWidth(), userPositionView.getMeasuredHeight());
         userPositionView.setDrawingCacheEnabled(true);
         Resources resources = context.getResources();
         // The drawing cache is copied into a new bitmap before the cache is turned off, because
         // turning it off releases the cached bitmap.
         Bitmap bitmap = Bitmap.createBitmap(userPositionView.getDrawingCache());
         BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
         userPositionView.setDrawingCacheEnabled(false);
         PositionMarker.centerBounds(drawable);
         this.userPositionRouting = new RoutingPositionOverlay(this, drawable, 8);
      }

      return this.userPositionRouting;
   }

   @Override
   public void h(CityBounds mapDef, boolean force, boolean refresh) {
      this.mapDef = mapDef;
      if (mapDef != null) {
         mapDef.center();
         AppSettings.getInstance(this.getApplicationContext());
         if (mapDef.isGuide) {
            T = mapDef.maxLatitude;
            h0 = mapDef.minLatitude;
            i0 = mapDef.maxLongitude;
            j0 = mapDef.minLongitude;
            MapZoomControls zoomControls = this.getMapZoomControls();
            byte minZoom = (byte)mapDef.minZoom;
            // The minimum zoom is copied only when it does not exceed zoomControls.e: with e at
            // 18, a minZoom of 12 is applied and a minZoom of 20 is ignored.
            if (minZoom <= zoomControls.e) {
               zoomControls.f = minZoom;
            }
         }

         if (refresh) {
            this.f();
         }
      }

   }

   /**
    * Every overlay is null-checked, so this can be called at any time. The item list is cleared
    * through select(null) rather than by nulling its field.
    */
   public final void clearOverlays(boolean refresh) {
      if (this.accommodationOverlay != null) {
         this.accommodationOverlay.selectedItem = null;
      }

      if (this.secondaryOverlay != null) {
         this.secondaryOverlay.selectedItem = null;
      }

      if (this.accommodationListOverlay != null) {
         this.accommodationListOverlay.selectedItem = null;
      }

      if (this.itemListOverlay != null) {
         this.itemListOverlay.select(null);
      }

      if (this.routeOverlay != null) {
         this.routeOverlay.selectedItem = null;
      }

      if (this.infoOverlay != null) {
         this.infoOverlay.clear();
      }

      if (refresh) {
         this.getOverlayController().o();
      }

   }

   public GateItem createOverlay(GatePoint point) {
      return new GateItem(this, point);
   }

   /**
    * Zooms and centers the map on the accommodation markers that fall inside the tile bounds.
    * Returns true once the map has moved; returns false when there is no overlay, the list is
    * empty, or anything throws, for instance a null tileDef.
    */
   public final boolean zoomToAccommodationGates() {
      ItemListOverlay overlay = this.accommodationOverlay;
      if (overlay != null) {
         List listOverlay = overlay.getItems();
         if (!listOverlay.isEmpty()) {
            try {
               if (listOverlay.size() > 0) {
                  Pattern commaPattern = GeoUtils.commaPattern;
                  CityBounds tileDef = this.getMapTileDef();
                  // The starting values lie outside the valid coordinate ranges, so the first
                  // point inside the bounds replaces them. x holds latitude and y holds longitude:
                  // points (45.1, 7.6) and (45.3, 7.7) give x 45.1..45.3 and y 7.6..7.7.
                  double xmin = 10000.0D;
                  double ymax = -1000.0D;
                  double xmax = -10000.0D;
                  double ymin = 10000.0D;

                  for(int i = 0; i < listOverlay.size(); ++i) {
                     GeoPoint maxOverlapedPositions = ((MarkerItem)listOverlay.get(i)).point;
                     if (tileDef.containsPoint(maxOverlapedPositions)) {
                        double xi = maxOverlapedPositions.latitude;
                        xmin = Math.min(xmin, xi);
                        xmax = Math.max(xmax, xi);
                        double yi = maxOverlapedPositions.longitude;
                        ymin = Math.min(ymin, yi);
                        ymax = Math.max(ymax, yi);
                     }
                  }

                  // The result is read as [zoom, latitude, longitude]; a zoom of 14.8 is truncated
                  // to 14.
                  double[] centerAndZoom = GeoUtils.computeCenterAndZoom(xmin, xmax, ymin, ymax, this);
                  byte zoom = (byte)((int)centerAndZoom[0]);
                  this.getMapViewPosition().h(zoom, false);
                  MapViewPosition mapViewPosition = this.getMapViewPosition();
                  mapViewPosition.g(centerAndZoom[1], centerAndZoom[2]);
                  mapViewPosition.a.f();
                  return true;
               }
            } catch (Exception ex) {
            }
         }
      }

      return false;
   }

   public final void zoomToBounds(CityBounds bounds) {
      this.moveToMapDef(bounds);
   }

   /**
    * The center comes from def.center(), not from the computed array, and the zoom is applied only
    * when the array is non-empty.
    */
   public final void moveToMapDef(CityBounds def) {
      if (def != null) {
         SKCoordinate centerPt = def.center();
         double[] newZoom = GeoUtils.computeCenterAndZoom(def.minLatitude, def.maxLatitude, def.minLongitude, def.maxLongitude, this);
         if (newZoom.length > 0) {
            this.getMapViewPosition().h((byte)((int)newZoom[0]), true);
         }

         MapViewPosition mapViewPosition = this.getMapViewPosition();
         mapViewPosition.g(centerPt.mapLatitude, centerPt.mapLongitude);
         mapViewPosition.a.f();
         this.f();
      }

   }

   /**
    * Mode 2 makes ItemOverlay use its default branch, which builds balloon drawables.
    */
   public ItemOverlay createMarkerOverlay(GatePoint point) {
      return new ItemOverlay(this, point, 2);
   }

   /**
    * The path depends on the guide currently selected in the trip database.
    */
   public File getMapFile(Context context) {
      StoragePaths paths = StoragePaths.getInstance(context);
      TripDatabase store = TripDatabase.getInstance(context);
      return new File(paths.mapFilePath(GuideQueries.getSelectedGuideSku(store)));
   }

   /**
    * Returns null when ident is below 1 or the view is destroyed. Identifiers 900000 and 900002
    * use the icon font, and 900002 draws "!" in place of the title. For example, ident 900002 with
    * title "A" and small true draws "!" and caches it under "A" in iconCache.
    */
   public final Drawable getMarkerDrawable(String title, int ident, int color, boolean small) {
      if (ident >= 1 && !this.destroyed) {
         Drawable result;
         if (small) {
            result = (Drawable)this.iconCache.get(title);
         } else {
            result = (Drawable)this.balloonCache.get(title);
         }

         if (result == null) {
            if (ident == 900000 || ident == 900002) {
               Typeface typeface = FontCache.getIconFont(this.getContext());
               result = MapViewUtils.createSmallMarkerBitmap(color, ident == 900002 ? "!" : title, typeface, this.getContext());
            } else {
               result = MapViewUtils.createSmallMarkerBitmap(color, title, (Typeface)null, this.getContext());
            }

            if (small) {
               this.iconCache.put(title, result);
            } else {
               this.balloonCache.put(title, result);
            }
         }

         return result;
      } else {
         return null;
      }
   }

   @Override
   public final synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
   }

   /**
    * Returns null when cat is below 1 or the view is destroyed; otherwise it follows the same
    * rules as getMarkerDrawable, including "!" for 900002, with one cache shared by all
    * categories.
    */
   public final Drawable getIconDrawable(int cat, int color, String title) {
      if (cat >= 1 && !this.destroyed) {
         Drawable result = (Drawable)this.drawableCache.get(title);
         if (result == null) {
            if (cat != 900000 && cat != 900002) {
               result = MapViewUtils.createBigMarkerBitmap(this.getContext(), color, title);
            } else {
               Typeface typeface = FontCache.getIconFont(this.getContext());
               result = MapViewUtils.createBigMarkerBitmapTyped(color, cat == 900002 ? "!" : title, typeface, this.getContext());
            }

            this.drawableCache.put(title, result);
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * The label is created once and reused. Every call replaces its text and resets the marker's
    * position and drawable under the marker's lock.
    */
   public final MarkerLabel getInfoOverlay(String title) {
      if (this.infoOverlay == null) {
         this.infoOverlay = new MarkerLabel(this, this.getContext());
      }

      this.infoOverlay.text = title;
      PositionMarker infoTextCircle = this.infoOverlay.item;
      synchronized(infoTextCircle) {
         infoTextCircle.position = null;
      }

      synchronized(infoTextCircle) {
         infoTextCircle.drawable = null;
      }

      return this.infoOverlay;
   }

   /**
    * Overlays are added in the order listed. The contains checks keep the list overlays from being
    * added twice, and the route overlay is removed and then re-added so that it comes after them.
    * The location, routing, accommodation and info overlays are added without a check.
    */
   public void initOverlays() {
      List<MapOverlay> overlays = this.getOverlays();
      overlays.add(this.getMyLocationOverlay());
      overlays.add(this.getUserPositionRouting());
      if (this.tripOverlay != null && !overlays.contains(this.tripOverlay)) {
         overlays.add(this.tripOverlay);
      }

      if (!overlays.contains(this.itemListOverlay)) {
         overlays.add(this.itemListOverlay);
      }

      if (!overlays.contains(this.secondaryOverlay)) {
         overlays.add(this.secondaryOverlay);
      }

      if (!overlays.contains(this.accommodationListOverlay)) {
         overlays.add(this.accommodationListOverlay);
      }

      if (this.routeOverlay != null) {
         overlays.remove(this.routeOverlay);
         overlays.add(this.routeOverlay);
      }

      AppSettings.getInstance(this.getApplicationContext());
      overlays.add(this.accommodationOverlay);
      overlays.add(this.getInfoOverlay((String)null));
   }

   /**
    * loadAccommodations calls this for each stop that is not an accommodation.
    */
   public abstract OverlayItem createListOverlay(GatePoint point);

   /**
    * Replaces the list's contents rather than the list itself, then requests a redraw.
    */
   public void setAccommodation(ArrayList<GateItem> accomGates) {
      List items = this.accommodationListOverlay.getItems();
      items.clear();
      items.addAll(accomGates);
      this.getOverlayController().o();
   }

   public void setBalloonEvenHandler(MarkerListener handler) {
      this.balloonEventHandler = handler;
   }

   /**
    * The guard tests itemListOverlay, so after b() this does nothing.
    */
   public void setCityAreaListOverlay(List<OverlayItem> list) {
      if (this.itemListOverlay != null) {
         this.cityAreaOverlay.setItems(list);
         this.getOverlayController().o();
      }

   }

   @Override
   public void setEnableMyLocation(boolean enable) {
      this.myLocationEnabled = enable;
   }

   public void setGateListOverlay(List<OverlayItem> list) {
      if (this.itemListOverlay != null) {
         this.gateListOverlay.setItems(list);
         this.getOverlayController().o();
      }

   }

   /**
    * The bearing is applied only when my-location is enabled, the overlay exists and the last fix
    * lies inside the visible bounds.
    */
   public void setNorthOrientation(float position) {
      if (this.myLocationEnabled && this.userPositionOverlay != null) {
         CityBounds rect = this.getMapViewPosition().a();
         UserLocationOverlay overlay = this.userPositionOverlay;
         Location lastLocation;
         synchronized(overlay) {
            lastLocation = overlay.lastLocation;
         }

         if (rect.containsLocation(lastLocation)) {
            this.userPositionOverlay.directionMarker.bearing = position;
            this.getOverlayController().o();
         }
      }

   }

   /**
    * Removing each marker before adding it again keeps it from appearing twice and moves it to the
    * end of the secondary list. The reordering and redraw are skipped while n0 is set.
    */
   public void setOverlayItems(List<OverlayItem> items) {
      if (this.itemListOverlay != null) {
         this.itemListOverlay.setItems(items);
         if (!n0) {
            List overlays = this.secondaryOverlay.getItems();
            if (this.highlightMarker != null) {
               overlays.remove(this.highlightMarker);
               overlays.add(this.highlightMarker);
            }

            if (this.selectedMarker != null) {
               overlays.remove(this.selectedMarker);
               overlays.add(this.selectedMarker);
            }

            this.getOverlayController().o();
         }

      }
   }

   public ItemListOverlay createItemListOverlay() {
      return new ItemListOverlay(this.getDefaultZoomMinLevel(), 15);
   }

   /**
    * Rebuilds the stop markers and trip path from the cursor, after clearing selections, markers
    * and polylines. Accommodation rows become AccommodationMarker items and other rows go through
    * createListOverlay.
    */
   public final void loadAccommodations(int papersId, int guideId, Cursor acomodations) {
      if (this.accommodationOverlay != null) {
         this.clearOverlays(true);
         List gateList = this.accommodationOverlay.getItems();
         gateList.clear();
         List polylines = this.tripOverlay.polylines;
         polylines.clear();
         Context context = this.getApplicationContext();
         String kmlFile = StoragePaths.getInstance(context).kmlPath(guideId, papersId, GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(context)));
         boolean dett = (new File(kmlFile)).exists();
         ArrayList gates = new ArrayList();
         if (acomodations != null) {
            // Rewinding to -1 makes moveToNext start at the first row, wherever the cursor was
            // left.
            acomodations.moveToPosition(-1);
         }

         while(true) {
            boolean isAccomodotion = false;
            // Stops at the end of the cursor, when there is no cursor, when the accommodation
            // overlay has been dropped, or when n0 is set.
            if (acomodations == null || this.accommodationOverlay == null || !acomodations.moveToNext() || n0) {
               break;
            }

            Poi poi = new Poi(com.bumptech.glide.d_2.getInt("_id", acomodations));
            poi.latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", acomodations);
            poi.longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", acomodations);
            // Rows with invalid coordinates are skipped, but their cursor position still counts
            // toward cityId.
            if (!poi.isValid()) {
               continue;
            }

            poi.tripId = com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", acomodations);
            poi.name = com.bumptech.glide.d_2.getString("ZA_ZNAME", acomodations);
            poi.rating = com.bumptech.glide.d_2.getFloat("ZA_ZRATING", acomodations);
            poi.picture = com.bumptech.glide.d_2.I("ZA_ZPICTURE", acomodations);
            poi.categoryName = com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME", acomodations);
            poi.orderIndex = com.bumptech.glide.d_2.getInt("ZVISIT_ZORDERINPERIOD", acomodations);
            // Numbering follows the cursor position, so if the row at position 1 is invalid, the
            // remaining stops are numbered 1 and 3.
            poi.cityId = acomodations.getPosition() + 1;
            poi.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", acomodations);
            poi.categoryId = com.bumptech.glide.d_2.getInt("ZVISIT_ZPERIODTYPE", acomodations);
            poi.mainColor = AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", acomodations));
            poi.symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", acomodations);
            poi.selectedIndex = papersId;
            poi.cityAreaName = com.bumptech.glide.d_2.getString("ZCITYAREA_ZNAME", acomodations);
            poi.creatorId = com.bumptech.glide.d_2.getInt("ZVISIT_ZCREATORID", acomodations);
            poi.creatorType = com.bumptech.glide.d_2.getString("ZVISIT_ZCREATORTYPE", acomodations);
            poi.active = com.bumptech.glide.d_2.getInt("ZVISIT_ZISLOCAL", acomodations) == 1;
            GatePoint gate = new GatePoint(poi);
            gate.orderNumber = poi.cityId;
            if (com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", acomodations) == 1) {
               isAccomodotion = true;
            }

            gate.accommodation = isAccomodotion;
            // This list feeds the fallback polyline drawn when there is no KML path.
            gates.add(poi);
            if (gate.accommodation) {
               gateList.add(new AccommodationMarker(this, gate, 1));
               continue;
            }

            gateList.add(this.createListOverlay(gate));
         }

         // Each placemark's coordinate text is split on spaces into "longitude,latitude" tuples,
         // and a PathLine is built for each placemark. For example, "7.68,45.07,0" becomes the
         // point (45.07, 7.68). A text holding a single tuple gives an empty line.
         if (dett) {
            try {
               if (false) {
                  throw (IOException) null;
               }

               ArrayList placemarks = (ArrayList)KmlParser.parse(AppUtils.readFile(kmlFile)).placemarks;
               int size = placemarks.size();
               int index = 0;

               while(index < size) {
                  Object item = placemarks.get(index);
                  index++;
                  SearchFilter placemark = (SearchFilter)item;
                  if (n0) {
                     return;
                  }

                  List details = new ArrayList();
                  String coords = placemark.searchText;
                  if (AppUtils.isBlank(coords)) {
                     continue;
                  }

                  String[] allCoords = coords.split(" ");
                  if (allCoords.length > 1) {
                     for(String singleCoord : allCoords) {
                        if (n0) {
                           break;
                        }

                        String[] pointCoords = singleCoord.split(",");
                        if (pointCoords.length > 1) {
                           GeoPoint point = new GeoPoint(Double.valueOf(pointCoords[1]).doubleValue(), Double.valueOf(pointCoords[0]).doubleValue());
                           details.add(point);
                           gates.add(point);
                        }
                     }
                  }

                  polylines.add(new PathLine(details));
               }

               // Returning here skips the fallback polyline; a return inside the loop skips it as
               // well.
               return;
            } catch (IOException ex) {
            }
         }

         // Reached when the KML file is missing or reading it throws IOException: one line through
         // all collected stops.
         polylines.add(new PathLine(gates));
      }
   }

   // Reopens the map file and redraws when another file is selected.
   public final void loadMap() {
      File mapFile = this.getMapFile(this.getContext());
      boolean opened;

      try {
         if (n0 || mapFile.equals(o0)) {
            return;
         }

         this.R.i();
         this.e.i();
         this.R.c();
         this.e.c();
         this.b.clear();
         this.R.j();
         this.e.j();
         this.c.close();
         opened = this.c.open(mapFile).success;
      } catch (Exception ex) {
         opened = false;
      }

      try {
         if (opened) {
            // The file is stored in o0 only when the open succeeds, so a later call with the same
            // file tries again after a failure.
            o0 = mapFile;
         } else {
            o0 = null;
         }

         // Runs whether or not the open succeeded; exceptions here are ignored.
         this.b.clear();
         this.a_3.a();
      } catch (Exception ex) {
      }

   }

   static {
      DEFAULT_MODE = 0;
   }
}
