/*
 * Adapts the Zentatec SKMapSurfaceView to the app's MapControls interface. Location calls are
 * forwarded to the view's own move and position methods and to SKPositionerManager, and region and
 * zoom queries are converted into CityBounds, GeoPoint and MapPosition values. Marker views are
 * created on demand through MapViewUtils and kept in maps keyed by name. refresh clears mapDef and
 * drops the small-marker and id-keyed caches, after which getMarkerView returns null, while the
 * final big-marker cache survives it.
 */
package com.velbevik.map;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;

import geo.GeoPoint;
import geo.MapPosition;

import java.util.HashMap;

import app.map2.MapControls;

import app.map.ui.MapViewUtils;

import app.geo.CityBounds;

import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;

/**
 * Zentatec map surface exposed through MapControls. Marker views are cached by name.
 */
public class SKMapSurfaceViewIMap extends SKMapSurfaceView implements MapControls {
    /**
     * Big marker views by name; this field is final and is never cleared here, so it lives as long
     * as the view.
     */
    public final HashMap bigMarkerViews;
    public final HashMap viewCache;
    public CityBounds mapDef;
    /**
     * Cleared and set to null by refresh.
     */
    public SparseArray markerViewsById;
    /**
     * Height of a small marker view; it stays -1 until getMarkerView first measures one.
     */
    public int markerHeight;
    /**
     * Small marker views by name; once refresh sets this to null, getMarkerView returns null.
     */
    public HashMap markerViews;

    public SKMapSurfaceViewIMap(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        bigMarkerViews = new HashMap<>();
        viewCache = new HashMap<>();
        markerViewsById = new SparseArray<>();
        markerHeight = -1;
        markerViews = new HashMap<>();
    }

    /**
     * Only stores the bounds so getMapDef can return them; refresh clears them again.
     */
    @Override
    public final void applyMapDef(CityBounds mapDef, boolean firstOption, boolean secondOption) {
        this.mapDef = mapDef;
    }

    @Override
    public final void moveToLocation2(Location location, float zoom) {
        moveToLocation(GeoPoint.fromLocation(location), zoom);
    }

    /**
     * Clears each cache before nulling it, then calls AppUtils.registerMapListeners with this view
     * and null.
     */
    @Override
    public final void refresh() {
        mapDef = null;
        HashMap hashMap = markerViews;
        if (hashMap != null) {
            hashMap.clear();
            markerViews = null;
        }
        SparseArray sparseArray = markerViewsById;
        if (sparseArray != null) {
            sparseArray.clear();
            markerViewsById = null;
        }
        AppUtils.registerMapListeners(this, null);
    }

    @Override
    public final void showLocation(Location location, boolean animate) {
        // Every real fix is passed on with zoom 0.0.
        float zoom = 0.0f;
        if (location == null) {
            // A null fix still reports a position to the positioner, a placeholder at latitude -1
            // and longitude -1, and leaves the camera where it is.
            Location location2 = new Location("android.location.PROVIDERS_CHANGED");
            location2.setLatitude(-1.0d);
            location2.setLongitude(-1.0d);
            SKPositionerManager.instance.reportNewGPSPosition(new SKPosition(location2));
            return;
        }
        SKPositionerManager.instance.reportNewGPSPosition(new SKPosition(location));
        setPositionAsCurrent(GeoPoint.fromLocation(location), zoom, animate);
    }

    @Override
    public void setEnableMyLocation(boolean enable) {
    }

    @Override
    public GeoPoint getCenterPoint() {
        return new GeoPoint(getMapCenter());
    }

    public void setZoomLevel(byte zoomLevel) {
        super.setZoom(zoomLevel);
    }

    /**
     * Converts the visible region to CityBounds in the order bottom-right latitude, top-left
     * latitude, top-left longitude, bottom-right longitude; e.g. a box from (60.0, 10.0) to (59.0,
     * 11.0) gives CityBounds(59.0, 60.0, 10.0, 11.0). It returns null when there is no region or
     * no bounding box.
     */
    public CityBounds getCurrentTileDef() {
        CityBounds cityBounds = null;
        SKCoordinateRegion coordinateRegion = getCurrentMapRegion();
        if (coordinateRegion == null) {
            return null;
        }
        SKBoundingBox boundingBox = getBoundingBoxForRegion(coordinateRegion);
        if (boundingBox != null) {
            SKCoordinate secondCorner = boundingBox.bottomRight;
            double secondCornerB = secondCorner.mapLatitude;
            double secondCornerA3 = secondCorner.mapLongitude;
            SKCoordinate firstCorner = boundingBox.topLeft;
            cityBounds = new CityBounds(secondCornerB, firstCorner.mapLatitude, firstCorner.mapLongitude, secondCornerA3);
        }
        return cityBounds;
    }

    @Override
    public float getDefaultZoomPercent() {
        return 18.0f;
    }

    @Override
    public CityBounds getMapDef() {
        return mapDef;
    }

    @Override
    public MapPosition getMapPosition() {
        GeoPoint centerPoint = getCenterPoint();
        if (centerPoint == null) {
            return null;
        }
        // The float zoom is truncated by the cast, e.g. 14.7 becomes 14.
        return new MapPosition(centerPoint, (byte) (int) getZoomLevel());
    }

    @Override
    public float getZoomLevelMax() {
        return 19.0f;
    }

    @Override
    public float getZoomLevelMin() {
        return 1.0f;
    }

    /**
     * A null coordinate is passed on as a null location; the zoom is GeoUtils.clampToRange applied
     * to the limits 1 and 19 and the value 22.
     */
    public final void centerOnCoordinate(SKCoordinate coordinate) {
        Location location;
        if (coordinate == null) {
            location = null;
        } else {
            location = GeoPoint.toLocation(coordinate.mapLatitude, coordinate.mapLongitude);
        }
        moveToLocation2(location, GeoUtils.clampToRange(getZoomLevelMin(), getZoomLevelMax(), 22.0f));
    }

    /**
     * Looks up by name only, so categoryId, poiId and typeface matter only on the first request
     * for a name, and later calls return the cached view unchanged.
     */
    public final View getBigMarkerView(int poiId, int categoryId, String name, Typeface typeface) {
        View markerView = null;
        HashMap hashMap = bigMarkerViews;
        if (hashMap == null) {
            return null;
        }
        View cachedView = (View) hashMap.get(name);
        if (cachedView == null) {
            // POIs with id 900002 fall back to the mtrip font when no typeface was given.
            if (typeface == null && poiId == 900002) {
                typeface = FontCache.getMtripFont(getContext());
            }
            float dp = 0.0f;
            markerView = MapViewUtils.createMarkerView(categoryId, name, dp, typeface, R.layout.marker_big_layout, getContext());
            hashMap.put(name, markerView);
            return markerView;
        }
        return cachedView;
    }

    /**
     * Works like getBigMarkerView but uses the small layout, picks the mtrip font for poiId
     * 900002, and passes poiId2 where getBigMarkerView passes categoryId.
     */
    public final View getMarkerView(int poiId, int poiId2, String name) {

        HashMap hashMap = markerViews;
        if (hashMap == null) {
            return null;
        }
        View cachedView = (View) hashMap.get(name);
        if (cachedView == null) {
            Context context = getContext();
            Typeface font = poiId == 900002 ? FontCache.getMtripFont(context) : null;
            float dp = 0.0f;
            View markerView = MapViewUtils.createMarkerView(poiId2, name, dp, font, R.layout.marker_layout, context);
            int markerHeightNeu = markerHeight;
            if (markerHeightNeu == -1) {
                // measure the first marker once and share its height
                if (AppUtils.cachedMode == -1) {
                    // A view that has not been laid out reports zero size, so it gets wrap-content
                    // layout params and an explicit measure before its height is read.
                    if (markerView.getMeasuredWidth() == 0 || markerView.getMeasuredHeight() == 0) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
                        markerView.setLayoutParams(layoutParams);
                        markerView.measure(0, 0);
                    }
                    AppUtils.cachedMode = markerView.getMeasuredHeight();
                }
                // Copying the shared value lets later calls on this view skip the whole block.
                markerHeight = AppUtils.cachedMode;
            }
            // Stored before returning, so the same name returns this view next time; markerViews
            // was checked for null above.
            markerViews.put(name, markerView);
            return markerView;
        }
        return cachedView;
    }
}
