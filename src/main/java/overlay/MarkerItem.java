package overlay;

import android.graphics.drawable.Drawable;

import geo.GeoPoint;

import map.overlay.MapMarker;

import mapoverlay.OverlayItem;

/**
 * A list item whose drawable each kind of marker makes in createDrawable.
 */
public class MarkerItem extends OverlayItem implements MapMarker {

    public MarkerItem(GeoPoint point) {
        super(point);
    }

    public Drawable createDrawable(GeoPoint point) {
        return null;
    }

    @Override
    public final Drawable getDrawable(GeoPoint point) {
        return createDrawable(point);
    }
}
