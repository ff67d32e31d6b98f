package app.map4;

import android.Manifest;

import app.tasks.TaggedDispatcher;

import android.content.Context;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.util2.AppUtils;

import app.map.marker2.MapReadyCallback;

/**
 * handle the result event for a {@link GoogleMap} that is ready to be used
 *
 * @see OnMapReadyCallback
 */
public final class MapReadyHandler implements OnMapReadyCallback {

    public final GoogleMtripMap mapView;

    public final MapReadyCallback loadedCallback;

    public MapReadyHandler(GoogleMtripMap mapView, MapReadyCallback loadedCallback) {
        this.mapView = mapView;
        this.loadedCallback = loadedCallback;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Any failure while configuring the map is swallowed here. The loaded callback is
        // registered outside this block, so it is set even if styling or location setup throws.
        try {
            // assign the map instance
            mapView.googleMap = googleMap;
            // The map is stored before any setting is applied, so the map view holds the instance
            // even when a later step fails.
            UiSettings uiSettings = googleMap.getUiSettings();
            // disable the map toolbar
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setIndoorLevelPickerEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            // show the compass button on the screen
            uiSettings.setCompassEnabled(true);

            // set the map style and check the permission to show the current location on the map
            Context context = mapView.getContext();
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.gmap_style));
            boolean hasPermission = AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    || AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasPermission) {
                // The location layer needs either the fine or the coarse location permission;
                // without both it stays off. The built-in location button stays hidden in every
                // case.
                googleMap.setMyLocationEnabled(true);
            }
        } catch (Exception ignored) {
        }

        // register a callback to know when the map layout has been loaded
        googleMap.setOnMapLoadedCallback(new TaggedDispatcher(loadedCallback, googleMap, 14));
    }
}
