/*
 * Offers a constructor and a static toMarkerOptions of an item and a bitmap descriptor.
 */
package gmap;

public class GoogleMarkers {

    public GoogleMarkers() {
    }

    public static void toMarkerOptions(app.model5.CursorItem a0, com.google.android.gms.maps.model.BitmapDescriptor a1) {
    }
}
