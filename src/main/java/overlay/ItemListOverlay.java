/*
 * Keeps a synchronised list of items and draws them at zooms within its range, then draws
 * selectedItem over them. A touch is handled in two calls. isTouched finds the item under the
 * finger, trying the selected item first and then the list from last to first, and stores it in
 * touchedItem. handleTouch then selects that item, calls the controller and returns the item's own
 * tap result. destroy empties the list and clears both references.
 */
package overlay;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.geo.CityBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import map.geometry.PixelPoint;

import mapoverlay.MapOverlay;
import mapoverlay.OverlayItem;

import org.mapsforge.android.maps.MapView;

/**
 * An overlay of list items, shown from minZoomLevel to maxZoomLevel (-1: no limit); the selected
 * item is drawn last, on top.
 */
public class ItemListOverlay extends MapOverlay {

    public int minZoomLevel;
    public int maxZoomLevel = -1;
    public final int id;
    public OverlayItem selectedItem;
    /** A hidden overlay draws nothing and takes no touch. */
    public boolean hidden;
    /**
     * Each iteration below locks the list itself, which the synchronised wrapper requires.
     */
    private final List<OverlayItem> items = Collections.synchronizedList(new ArrayList<>());
    private OverlayItem touchedItem;

    public ItemListOverlay(int minZoomLevel, int id) {
        this.minZoomLevel = minZoomLevel;
        this.id = id;
    }

    /** The items, which callers change in place. */
    public List getItems() {
        // This is the live list, so a caller that iterates it should lock it the way draw does.
        return items;
    }

    public void setItems(List<? extends OverlayItem> list) {
        // clear and addAll run under one lock, so a draw never sees a half-filled list; a null
        // list just empties it.
        synchronized (items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
    }

    public void select(OverlayItem item) {
        selectedItem = item;
    }

    public boolean isVisibleAt(byte zoom) {
        // Negative bounds are ignored. For example, with min 12 and max -1, zoom 11 is hidden and
        // zoom 12 and above are shown.
        return !hidden && (minZoomLevel < 0 || zoom >= minZoomLevel) && (maxZoomLevel < 0 || zoom <= maxZoomLevel);
    }

    @Override
    public void draw(CityBounds bounds, byte zoom, Canvas canvas) {
        if (!isVisibleAt(zoom)) {
            return;
        }
        PixelPoint origin = origin(bounds, zoom);
        // selectedItem is read once, so a concurrent select cannot make the loop skip one item and
        // then draw another.
        OverlayItem selected = selectedItem;
        synchronized (items) {
            for (OverlayItem item : items) {
                if (item != selected && item.point != null) {
                    item.draw(zoom, canvas, origin);
                }
            }
        }
        // Drawn after the loop so it lies on top, even when it is not in the list.
        if (selected != null && selected.point != null) {
            selected.draw(zoom, canvas, origin);
        }
    }

    @Override
    public boolean isTouched(MotionEvent event, MapView mapView) {
        // Cleared first, so a miss leaves no stale item for handleTouch.
        touchedItem = null;
        byte zoom = mapView.getMapViewPosition().d();
        if (!isVisibleAt(zoom)) {
            return false;
        }
        PixelPoint origin = origin(mapView);
        OverlayItem selected = selectedItem;
        if (selected != null && selected.point != null && selected.contains(event.getX(), event.getY(), zoom, origin)) {
            touchedItem = selected;
            return true;
        }
        synchronized (items) {
            // the topmost item, drawn last, takes the touch
            for (int i = items.size() - 1; i >= 0; i--) {
                OverlayItem item = items.get(i);
                if (item.point != null && item.contains(event.getX(), event.getY(), zoom, origin)) {
                    touchedItem = item;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent event, MapView mapView) {
        OverlayItem item = touchedItem;
        if (item == null) {
            return false;
        }
        select(item);
        mapView.getOverlayController().o();
        return item.onTap();
    }

    @Override
    public void destroy() {
        items.clear();
        selectedItem = null;
        touchedItem = null;
    }
}
