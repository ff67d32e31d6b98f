/*
 * Static helpers that put MarkerOptions onto a GoogleMtripMap's map, collect their positions into
 * LatLngBounds, and move or animate the camera. There are two camera modes: fitting a bounds box
 * with padding, or centring on a point at a zoom level. They also build markers whose snippet
 * packs id, rating, subject, colour and symbol for the info window adapter to parse.
 */
package app.map.marker2;

import android.database.Cursor;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.model5.CursorItem;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import geo.GeoPoint;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class MarkerMapUtils {
    /**
     * Only fits the camera; no marker is added. An empty list reaches builder.build() with nothing
     * included, which the maps library rejects.
     */
    public static LatLngBounds.Builder fitMarkers(GoogleMtripMap googleMtripMap, ArrayList arrayList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            builder.include(((MarkerOptions) arrayList.get(i)).getPosition());
        }
        // With exactly one marker, the bounds have no extent, so the camera centres on that point
        // instead of fitting a box.
        fitBuilder(arrayList.size() == 1, builder, googleMtripMap);
        return builder;
    }

    /**
     * Returns null for a null or empty list, so callers must check before using the builder. The
     * bounds use the positions of the markers as added to the map.
     */
    public static LatLngBounds.Builder addMarkersWithBounds(ArrayList arrayList, boolean z, boolean z2, GoogleMtripMap googleMtripMap) {
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            builder.include(googleMtripMap.googleMap.addMarker((MarkerOptions) arrayList.get(i)).getPosition());
        }
        // `z` decides whether the camera moves at all. `z2` picks centring on the middle of the
        // bounds over fitting them.
        if (z) {
            fitBuilder(z2, builder, googleMtripMap);
        }
        return builder;
    }

    public static void addMarkers(GoogleMtripMap googleMtripMap, ArrayList arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                googleMtripMap.googleMap.addMarker((MarkerOptions) arrayList.get(i));
            }
        }
    }

    /**
     * Adds every option to the map and returns the created Markers so the caller can remove them
     * later. The list is empty, not null, when the input is null or empty.
     */
    public static ArrayList addZIndexedMarkers(ArrayList arrayList, boolean z, int i, GoogleMtripMap googleMtripMap) {
        ArrayList arrayList2 = new ArrayList();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (!(arrayList == null || arrayList.isEmpty())) {
            int size = arrayList.size();
            int i2 = 0;
            for (int i3 = 0; i3 < size; i3++) {
                MarkerOptions markerOptions = (MarkerOptions) arrayList.get(i3);
                // Each marker goes one float step (ulp) lower below Float.MAX_VALUE. With base
                // 100, the first marker gets MAX − 100 ulp, the second MAX − 101 ulp, and so on,
                // so earlier markers draw above later ones and all stay below a marker at exactly
                // Float.MAX_VALUE.
                markerOptions.zIndex(Float.MAX_VALUE - (((float) i) + ((float) i2)) * Math.ulp(Float.MAX_VALUE));
                arrayList2.add(googleMtripMap.googleMap.addMarker(markerOptions));
                builder.include(markerOptions.getPosition());
                i2++;
            }
            // The single-marker check mirrors fitMarkers: one marker centres the camera, more fit
            // the bounds.
            if (z) {
                fitBuilder(arrayList.size() == 1, builder, googleMtripMap);
            }
        }
        return arrayList2;
    }

    /**
     * Both branches move the camera without animation.
     */
    public static void fitBuilder(boolean z, LatLngBounds.Builder builder, GoogleMtripMap googleMtripMap) {
        if (z) {
            focusOnPoint(false, new GeoPoint(builder.build().getCenter()), googleMtripMap);
        } else {
            moveCamera(false, false, builder.build(), -1.0f, googleMtripMap);
        }
    }

    public static void moveToLatLng(LatLng latLng, GoogleMtripMap googleMtripMap) {
        if (latLng != null) {
            double d = latLng.latitude;
            if (TripHelpers.isValidCoordinate(d, latLng.longitude)) {
                focusOnPoint(false, new GeoPoint(latLng), googleMtripMap);
            }
        }
    }

    /**
     * Invalid or null points are ignored. A valid point becomes a fixed-size box around it, and
     * the camera centres on it at the default zoom.
     */
    public static void focusOnPoint(boolean z, GeoPoint geoPoint, GoogleMtripMap googleMtripMap) {
        if (geoPoint != null && geoPoint.isValid()) {
            moveCamera(z, true, GeoUtils.toBoundingBox(geoPoint, 321.868d).toLatLngBounds(), -1.0f, googleMtripMap);
        }
    }

    /**
     * `z` picks animate over an instant move. `z2` picks centre-and-zoom over fitting the whole
     * bounds with 200 px padding, and in that second case `f` is unused.
     */
    public static void moveCamera(boolean z, boolean z2, LatLngBounds latLngBounds, float f, GoogleMtripMap googleMtripMap) {
        CameraUpdate cameraUpdate;
        if (z2) {
            LatLng center = latLngBounds.getCenter();
            // A zoom of −1 means "use the default": 22 is passed to clampToRange together with the
            // map's minimum and maximum zoom levels.
            if (f == -1.0f) {
                f = GeoUtils.clampToRange(googleMtripMap.googleMap.getMinZoomLevel(), googleMtripMap.googleMap.getMaxZoomLevel(), 22.0f);
            } else {
                float minZoomLevel = googleMtripMap.googleMap.getMinZoomLevel();
                float maxZoomLevel = googleMtripMap.googleMap.getMaxZoomLevel();
                Pattern pattern = GeoUtils.commaPattern;
                // An explicit zoom outside the map's range is not clamped to the nearest edge; it
                // falls back to the minimum zoom. For example, 25 with a maximum of 21 becomes the
                // minimum level.
                if (f < minZoomLevel || f > maxZoomLevel) {
                    f = minZoomLevel;
                }
            }
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, f);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 200);
        }
        if (z) {
            googleMtripMap.googleMap.animateCamera(cameraUpdate);
        } else {
            googleMtripMap.googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * The snippet has six fields, ending in a fixed "1". Fields 0–4 follow the order
     * BalloonInfoWindowAdapter and the click handlers parse, with the primary key first.
     */
    public static MarkerOptions markerFromPoi(CursorItem cursorItem, BitmapDescriptor bitmapDescriptor) {
        return new MarkerOptions().position(cursorItem.toLatLng()).icon(bitmapDescriptor).snippet(cursorItem.primaryKey + "," + cursorItem.rating + "," + cursorItem.subjectId + "," + cursorItem.mainColor + "," + cursorItem.symbol + ",1").title(cursorItem.name).anchor(0.5f, 0.5f).infoWindowAnchor(0.5f, 1.0f);
    }

    public static MarkerOptions markerFromCursor(Cursor cursor, BitmapDescriptor bitmapDescriptor) {
        double doubleColumn = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
        double doubleColumn2 = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
        int intColumn = com.bumptech.glide.d_2.getInt("_id", cursor);
        String stringColumn = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
        int subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
        // This snippet has only five fields, with no trailing flag. The colour string is parsed to
        // an int, falling back to 0, so field 3 always parses as an integer.
        return new MarkerOptions().position(new LatLng(doubleColumn, doubleColumn2)).icon(bitmapDescriptor).snippet(intColumn + "," + com.bumptech.glide.d_2.getRating(cursor) + "," + subjectId + "," + AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor)) + "," + com.bumptech.glide.d_2.getString("ZSYMBOL", cursor)).title(stringColumn).anchor(0.5f, 0.5f).infoWindowAnchor(0.5f, 1.0f);
    }
}
