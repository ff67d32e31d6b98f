/*
 * Marker layer for points of interest that creates the overlays and marker handlers for
 * GatePoints. It holds the drawable cache that kind-0 MarkerHandlers fill by sortOrder. It also
 * passes visibility, label, icon and refresh requests on to the base map view.
 */
package app.map.marker;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import app.geo.GatePoint;
import app.dratavan.MapsforgeBrowserFragment;
import map.item.MapItem;

public final class MarkerLayer extends BaseMarkerLayer
{
    /**
     * Filled lazily by MarkerHandler kind 0 with one default drawable per sortOrder.
     */
    public final SparseArray drawableCache2 = new SparseArray();

    public SparseArray markerCache2 = new SparseArray();

    @Override
    public final void release()
    {
        super.release();
        drawableCache2.clear();
        // The null check is needed because release itself sets markerCache2 to null, so a second
        // release does not throw.
        if (markerCache2 != null)
        {
            markerCache2.clear();
        }
        markerCache2 = null;
    }

    @Override
    public final GateItem createOverlay(GatePoint gate)
    {
        return new GateItem(this, gate, 2);
    }

    @Override
    public final ItemOverlay createMarkerOverlay(GatePoint gate)
    {
        return new ItemOverlay(this, gate, 0);
    }

    @Override
    public final MapItem createListOverlay(GatePoint gate)
    {
        // Kind 0 selects the POI drawable logic in MarkerHandler.
        return new MarkerHandler(this, gate, 0);
    }

    /** Shows or hides the item lists (the balloon and label stay). */
    public final void setOverlaysVisible(boolean visible)
    {
        // Either overlay may be absent. Only the overlays that exist are toggled before the
        // refresh.
        if (itemListOverlay != null)
        {
            itemListOverlay.hidden = !visible;
        }
        if (secondaryOverlay != null)
        {
            secondaryOverlay.hidden = !visible;
        }
        getOverlayController().o();
    }

    /** The label layer, showing title. */
    public final MarkerLabel getLayer(String title)
    {
        return getInfoOverlay(title);
    }

    public final android.graphics.drawable.Drawable createMarkerIcon(int category, int color, String title)
    {
        return getIconDrawable(category, color, title);
    }

    public final void refreshOverlays()
    {
        getOverlayController().o();
    }

    /** Whether the map was already moved somewhere, so a first load keeps its place. */
    public final boolean hasCameraPosition()
    {
        // True unless both values read from the map view position are zero.
        return getMapViewPosition().b != 0 || getMapViewPosition().c != 0;
    }

    public MarkerLayer(MapsforgeBrowserFragment fragment, FragmentActivity activity)
    {
        super(fragment, activity);
    }
}
