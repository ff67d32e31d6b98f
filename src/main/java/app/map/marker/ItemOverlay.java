/*
 * A map marker whose mode, fixed at construction, selects both its tap response and the way its
 * drawable is built. Modes 0 and the default (mode 2 from createMarkerOverlay) reload the point's
 * text from the trip database and render a balloon layout. Mode 1 draws a large marker colored by
 * the point's visits value. Taps return true in every mode, and mode 1 also clears every selection
 * on the map.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.globus.cosmos.guides.R;

import app.guide.store.TripDatabase;
import app.map.ui.MapViewUtils;
import geo.GeoPoint;
import app.geo.GatePoint;
import overlay.MarkerItem;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.util2.FontCache;

/**
 * Modes 0 and 1 cast the map view to MarkerLayer, so they need a view of that type.
 */
public final class ItemOverlay extends MarkerItem {
   public final int mode;
   public final GuideMapView mapView;

   public ItemOverlay(GuideMapView mapView, GatePoint point, int mode) {
      super(point);
      this.mode = mode;
      this.mapView = mapView;
   }

   @Override
   public final boolean onTap() {
      switch(this.mode) {
      case 0:
         if (((MarkerLayer)this.mapView).balloonEventHandler != null && this.point != null) {
            GatePoint poinot = (GatePoint)this.point;
         }

         return true;
      case 1:
         ((MarkerLayer)this.mapView).clearOverlays(true);
         return true;
      default:
         if (this.mapView.balloonEventHandler != null && this.point != null) {
            GatePoint poinot = (GatePoint)this.point;
         }

         return true;
      }
   }

   @Override
   public final Drawable createDrawable(GeoPoint object) {
      Drawable drawable;
      switch(this.mode) {
      case 0: {
         // Every call reloads the name from the database and overwrites point.name before
         // rendering.
         PointOfInterest point = (GatePoint)object;
         MarkerLayer layer = (MarkerLayer)this.mapView;
         Context context = layer.getContext();
         TripDatabase store = TripDatabase.getInstance(context);
         point.name = Poi.loadPoiText(point.databaseId, store);
         // Sort order 900000 selects the icon font with the arrow layout; any other value selects
         // the subjects font with the layout without an arrow.
         if (point.sortOrder == 900000) {
            Typeface iconFont = FontCache.getIconFont(context);
            drawable = MapViewUtils.createBalloonBitmap(point, layer.getProjection(), R.layout.custom_balloon_overlay_osm, iconFont, context);
         } else {
            Typeface font = FontCache.getSubjectsFont(context);
            drawable = MapViewUtils.createBalloonBitmap(point, layer.getProjection(), R.layout.custom_balloon_overlay_osm_no_arrow, font, context);
         }

         return drawable;
      }
      case 1: {
         PointOfInterest point = (GatePoint)object;
         // The visits count is passed in as the marker color.
         int color = point.visits;
         String title = point.name;
         Context context = ((MarkerLayer)this.mapView).getContext();
         Drawable icon = MapViewUtils.createBigMarkerBitmap(context, color, title);
         return icon;
      }
      default: {
         PointOfInterest point = (GatePoint)object;
         GuideMapView mapView = this.mapView;
         Context context = mapView.getContext();
         TripDatabase store = TripDatabase.getInstance(context);
         point.name = Poi.loadPoiText(point.databaseId, store);
         int layout;
         // Points whose category matches "coupon", ignoring case, use the coupon layout; the
         // remaining points share one layout and differ only in font.
         if ("coupon".equalsIgnoreCase(point.category)) {
            layout = R.layout.custom_balloon_overlay_osm_coupon;
            Typeface subjects = FontCache.getSubjectsFont(context);
            drawable = MapViewUtils.createBalloonBitmap(point, mapView.getProjection(), layout, subjects, context);
         } else {
            if (point.sortOrder == 900000) {
               layout = R.layout.custom_balloon_overlay_osm;
               Typeface iconFont = FontCache.getIconFont(context);
               drawable = MapViewUtils.createBalloonBitmap(point, mapView.getProjection(), layout, iconFont, context);
            } else {
               layout = R.layout.custom_balloon_overlay_osm;
               Typeface subjectsFont = FontCache.getSubjectsFont(context);
               drawable = MapViewUtils.createBalloonBitmap(point, mapView.getProjection(), layout, subjectsFont, context);
            }
         }

         return drawable;
      }
      }
   }
}
