/*
 * A labeled map marker for a GatePoint that supplies its drawable, label text and size, and
 * forwards taps and long presses. kind chooses the drawable source. MarkerLayer creates kind 0,
 * which draws pinned POIs fresh and caches unpinned ones by sortOrder. ItineraryMarkerLayer
 * creates kind 1, which uses its shared subject drawable. Taps and long presses go to the parent
 * layer's balloonEventHandler when one is set.
 */
package app.map.marker;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.geo.GatePoint;
import app.map.ui.MapViewUtils;
import app.poi3.PointOfInterest;
import app.text.Strings;
import com.globus.cosmos.guides.R;
import geo.GeoPoint;
import map.overlay.LabeledMarker;

public final class MarkerHandler extends LabeledMarker
{
    /**
     * Any value other than 0 takes the default branch, which needs the layer to be an
     * ItineraryMarkerLayer.
     */
    public final int kind;

    public MarkerHandler(BaseMarkerLayer parent, GatePoint point, int kind)
    {
        super(point);
        this.kind = kind;
        // Both fields hold the same parent layer.
        this.layer = parent;
        this.parentLayer = parent;
    }

    public final BaseMarkerLayer layer;

    public final BaseMarkerLayer parentLayer;

    @Override
    public final Drawable getDrawable(GeoPoint item)
    {
        switch (kind)
        {
            case 0:
                final PointOfInterest poi = (GatePoint) item;
                // Kind 0 expects a MarkerLayer parent; any other layer fails this cast.
                MarkerLayer layer = (MarkerLayer) this.layer;
                Drawable drawable;
                // Pinned POIs get a drawable built on each call from label, sortOrder and visits.
                // Unpinned ones share a cached drawable per sortOrder.
                if (poi.pinned)
                {
                    drawable = layer.getMarkerDrawable(poi.label, poi.sortOrder, poi.visits, true);
                }
                else
                {
                    //Cached default drawable per sort order
                    SparseArray cache = layer.drawableCache2;
                    drawable = (Drawable) cache.get(poi.sortOrder);
                    // Created lazily on first use. The bitmap depends only on the context, yet
                    // each sortOrder stores its own instance.
                    if (drawable == null)
                    {
                        BitmapDrawable created = MapViewUtils.createItineraryMarkerBitmap(layer.getContext());
                        cache.put(poi.sortOrder, created);
                        drawable = created;
                    }
                }
                return drawable;

            default:
                final GatePoint gate = (GatePoint) item;
                return ((ItineraryMarkerLayer) this.layer).subjectDrawable;
        }
    }

    @Override
    public final boolean onTap()
    {
        // A tap only dismisses the balloon. Returning true consumes the event even when there is
        // no handler.
        if (parentLayer.balloonEventHandler != null && this.point != null)
        {
            GatePoint mapPoint = (GatePoint) this.point;
            parentLayer.balloonEventHandler.onDismiss();
        }

        return true;
    }

    @Override
    public final boolean onLongPress()
    {
        if (parentLayer.balloonEventHandler != null && this.point != null)
        {
            GatePoint mapPoint = (GatePoint) this.point;
            // A fresh marker overlay is built for the point on each long press.
            parentLayer.balloonEventHandler.onMarkerLongPress(this,mapPoint,
                parentLayer.createMarkerOverlay(mapPoint)
            );
        }

        return true;
    }

    @Override
    public final String getLabel()
    {
        // The label is the point's rank as text, or empty when there is no point.
        return point != null ? Strings.concat(((GatePoint) point).rank, "", new StringBuilder()) : "";
    }

    @Override
    public final float getTextSize()
    {
        return parentLayer.getContext().getResources().getDimension(R.dimen.view_marker_text_size_number);
    }
}
