/*
 * Stand-in for the forked mapsforge map library's MapView (org.mapsforge.android.maps, not served
 * here). Its tile renderer is not rebuilt: the view keeps its position, zoom limits and the area
 * limits (T, h0 latitudes; i0, j0 longitudes), whether it is released (n0) and the map file it
 * shows (o0), its renderer and tile download workers (R, e), its tile cache (b), the map file
 * it reads (c, the app's own map file reader) and its frame buffer (a_3); the hooks below are for
 * its subclasses. Its projection is the app's
 * KindDispatchListener over this view.
 */
package org.mapsforge.android.maps;

import android.content.Context;
import android.location.Location;
import android.widget.FrameLayout;

import app.dispatch2.KindDispatchListener;
import app.geo.CityBounds;
import app.map.cache.EntryCache;
import app.map.tiles.TileFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mapoverlay.MapOverlay;

public class MapView extends FrameLayout {

    public double T = 85.0511;
    public double h0 = -85.0511;
    public double i0 = 180;
    public double j0 = -180;
    public boolean n0;
    public File o0;
    public final MapWorker R = new MapWorker();
    public final MapWorker e = new MapWorker();
    public final EntryCache<Object, Object> b = new EntryCache<>(64);
    public final TileFileReader c = new TileFileReader();
    public final FrameBuffer a_3 = new FrameBuffer(this);

    private final MapViewPosition position = new MapViewPosition(this);
    private final MapZoomControls zoomControls = new MapZoomControls();
    private boolean builtInZoomControls;
    private h_2 projection;
    private final List<MapOverlay> overlays = Collections.synchronizedList(new ArrayList<>());
    private final OverlayController overlayController = new OverlayController(this);

    public MapView(Context context) {
        super(context);
    }

    /** Takes the size it is given, as the library's map view does (its frame holds no content). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public MapViewPosition getMapViewPosition() {
        return position;
    }

    public MapZoomControls getMapZoomControls() {
        return zoomControls;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
    }

    /** The overlays, drawn in list order: later ones on top. */
    public List<MapOverlay> getOverlays() {
        return overlays;
    }

    public OverlayController getOverlayController() {
        return overlayController;
    }

    /** Puts the overlay on top of the others, below the one that must stay topmost. */
    public void a(MapOverlay overlay, MapOverlay topmost) {
        synchronized (overlays) {
            overlays.remove(overlay);
            int index = topmost == null ? -1 : overlays.indexOf(topmost);
            overlays.add(index < 0 ? overlays.size() : index, overlay);
        }
        overlayController.o();
    }

    /** A touch that no overlay took; the map itself does nothing with it. */
    public boolean c(android.view.MotionEvent event, MapOverlay overlay) {
        return false;
    }

    public h_2 getProjection() {
        if (projection == null) {
            projection = new KindDispatchListener(this, -1);
        }
        return projection;
    }

    /** Releases the view for good. */
    public void b() {
        n0 = true;
        removeAllViews();
    }

    /** A new device location. */
    public void d(Location location, boolean force) {
    }

    /** Called once the map is drawn. */
    public void e() {
    }

    /** Redraws the map. */
    public void f() {
        R.run(this::postInvalidate);
    }

    public void setCenter(com.zentatec.ngx.SKCoordinate center) {
        position.g(center.mapLatitude, center.mapLongitude);
        f();
    }

    public void setZoomLevel(byte zoom) {
        position.h(zoom, false);
        f();
    }

    public float getZoomLevelMax() {
        return zoomControls.e;
    }

    public float getZoomLevelMin() {
        return zoomControls.f;
    }

    public CityBounds getMapDef() {
        return null;
    }

    /** Shows the area of the definition. */
    public void h(CityBounds mapDef, boolean force, boolean refresh) {
        if (mapDef != null) {
            position.g((mapDef.minLatitude + mapDef.maxLatitude) / 2, (mapDef.minLongitude + mapDef.maxLongitude) / 2);
            f();
        }
    }

    public void setEnableMyLocation(boolean enable) {
    }
}
