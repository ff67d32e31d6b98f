package app.marker;

import app.util2.AppUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Immutable copy of a MarkerOptions' position, icon, title and snippet, so later changes to the
 * options do not affect it.
 */
public final class MarkerInfo {

    public final LatLng position;
    public final BitmapDescriptor icon;
    public final String title;
    public final String snippet;

    public MarkerInfo(MarkerOptions marker) {
        final double latitude = marker.getPosition().latitude;
        final double longitude = marker.getPosition().longitude;
        final String title = marker.getTitle();
        final String snippet = marker.getSnippet();
        final BitmapDescriptor icon = marker.getIcon();

        this.position = new LatLng(latitude, longitude);
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
    }

    /**
     * Reads the leading number of the comma separated snippet, or -1 when there is none.
     */
    public final int getPriority() {
        final String priority = this.snippet;

        if (AppUtils.isBlank(priority)) {
            return -1;
        }

        final String[] split = priority.split(",");

        // A snippet made only of commas, such as ",,", splits to an empty array.
        if (split.length == 0) {
            return -1;
        }

        final String priority2 = split[0];

        if (AppUtils.isBlank(priority2)) {
            return -1;
        }

        // A snippet of "3,Paris" gives 3. A first field that is not a bare integer, such as " 3"
        // or "Paris", gives -1.
        return AppUtils.parseIntOr(-1, priority2);
    }
}
