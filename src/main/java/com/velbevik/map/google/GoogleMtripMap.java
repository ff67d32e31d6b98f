/*
 * Shows a Google map inside the map screen and answers that screen's camera, zoom and my-location
 * calls through MapControls. A call to initialize, or to initMap, setupMap or refreshMap, which
 * only call it, asks for the map asynchronously. onMapReady then stores the one GoogleMap in three
 * fields, applies the remembered my-location choice and hands the view to a parent PoiFragment.
 * Until that callback, and again after onDestroy, googleMap is null, so each camera call does
 * nothing and each getter returns a fixed fallback.
 */
package com.velbevik.map.google;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.geo.CityBounds;
import app.map2.MapControls;

import geo.GeoPoint;
import geo.MapPosition;

import poi2.PoiFragment;

/**
 * The Google map of a map screen: a SupportMapFragment under R.id.mapViewId that works as the
 * screen's MapControls. Once the GoogleMap is ready it hands itself to the enclosing PoiFragment.
 */
public class GoogleMtripMap extends SupportMapFragment implements MapControls, OnMapReadyCallback {

    /** The native map, null until it is ready; nativeMap and map are the same object. */
    public GoogleMap googleMap;
    public GoogleMap nativeMap;
    public GoogleMap map;

    /** The bounds of the shown guide; mapDef, boundingBox and database hold the same object. */
    public CityBounds cityBounds;
    public CityBounds mapDef;
    public CityBounds boundingBox;
    public CityBounds database;

    /**
     * Kept apart from the map so that a choice made before the map is ready is still applied by
     * onMapReady.
     */
    private boolean myLocationEnabled;

    /** Asks for the native map; onMapReady follows. */
    public void initialize() {
        getMapAsync(this);
    }

    /**
     * Each of these asks again, and every getMapAsync call ends in its own onMapReady, which
     * attaches the map to the parent once more.
     */
    public void initMap() {
        initialize();
    }

    public void setupMap() {
        initialize();
    }

    public void refreshMap() {
        initialize();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first, so applyMyLocation and the parent's onMapReady find it set.
        setNativeMap(googleMap);
        applyMyLocation();
        Fragment parent = getParentFragment();
        // Only a PoiFragment parent is told; under any other parent the map is kept but nobody is
        // notified.
        if (parent instanceof PoiFragment) {
            PoiFragment owner = (PoiFragment) parent;
            owner.attachMapView(this, owner);
            owner.onMapReady();
        }
    }

    private void setNativeMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.nativeMap = googleMap;
        this.map = googleMap;
    }

    /** Drops the native map's markers and listeners. */
    public void release() {
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setOnMarkerClickListener(null);
            googleMap.setInfoWindowAdapter(null);
        }
    }

    @Override
    public void onDestroy() {
        // Release must come before the fields are nulled, because it skips its work once googleMap
        // is null.
        release();
        setNativeMap(null);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Passing null forgets the bounds in all four fields and never moves the camera.
        release();
        applyMapDef(null, false, false);
    }

    @Override
    public void applyMapDef(CityBounds mapDef, boolean animate, boolean force) {
        this.cityBounds = mapDef;
        this.mapDef = mapDef;
        this.boundingBox = mapDef;
        this.database = mapDef;
        // The camera moves only when forced, ready and given valid bounds; otherwise the bounds
        // are just remembered. A padding of 0 fits the bounds to the map's edges.
        if (mapDef != null && force && googleMap != null && mapDef.isValid()) {
            if (animate) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapDef.toLatLngBounds(), 0));
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapDef.toLatLngBounds(), 0));
            }
        }
    }

    @Override
    public void moveToLocation2(Location location, float zoom) {
        if (googleMap != null && location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), zoom));
        }
    }

    @Override
    public void zoomToCenter() {
        // Centres on the bounds at their minZoom, not at the current zoom.
        if (googleMap != null && cityBounds != null && cityBounds.isValid()) {
            GeoPoint center = cityBounds.center();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center.toLatLng(), cityBounds.minZoom));
        }
    }

    /** Removes every marker and line from the map. */
    public void clear() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    @Override
    public void reset() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    @Override
    public GeoPoint getCenterPoint() {
        return googleMap == null ? null : new GeoPoint(googleMap.getCameraPosition().target);
    }

    @Override
    public float getZoomLevel() {
        // Before the map is ready the getters fall back to fixed values: zoom 16, minimum 2,
        // maximum 21.
        return googleMap == null ? getDefaultZoomPercent() : googleMap.getCameraPosition().zoom;
    }

    @Override
    public float getZoomLevelMin() {
        return googleMap == null ? 2.0f : googleMap.getMinZoomLevel();
    }

    @Override
    public float getZoomLevelMax() {
        return googleMap == null ? 21.0f : googleMap.getMaxZoomLevel();
    }

    @Override
    public float getDefaultZoomPercent() {
        return 16.0f;
    }

    @Override
    public CityBounds getMapDef() {
        return mapDef;
    }

    @Override
    public MapPosition getMapPosition() {
        if (googleMap == null) {
            return null;
        }
        CameraPosition position = googleMap.getCameraPosition();
        // The zoom is cut to a whole number, so 15.7 becomes 15.
        return new MapPosition(new GeoPoint(position.target), (byte) (int) position.zoom);
    }

    @Override
    public void showLocation(Location location, boolean animate) {
        if (googleMap == null || location == null) {
            return;
        }
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        // newLatLng changes only the target, so the current zoom is kept.
        if (animate) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(target));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(target));
        }
    }

    @Override
    public void setEnableMyLocation(boolean enabled) {
        myLocationEnabled = enabled;
        applyMyLocation();
    }

    @SuppressLint("MissingPermission")
    private void applyMyLocation() {
        if (googleMap == null) {
            return;
        }
        try {
            // Without the location permission this throws SecurityException; the button is then
            // switched off and the layer keeps its earlier state.
            googleMap.setMyLocationEnabled(myLocationEnabled);
        } catch (SecurityException noPermission) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }
}
