/*
 * Click handler shared by two screens that opens a map at one coordinate. The constructor used
 * sets kind, and kind decides how owner and payload are cast on click. The event detail
 * constructor stores a String label and shows a map dialog. The risk alert constructor stores a
 * JSONObject, which is given a one-point circle and passed to the web fragment as JSON text.
 */
package app.transport;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import map.MapPositionDialog;
import riskalert.RiskAlertWebFragment;

public final class GeoClickListener implements View.OnClickListener {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;
    public final double latitude;
    public final double longitude;
    public final Object payload;

    public GeoClickListener(EventDetailFragment fragment, double latitude, double longitude, String label) {
        this.kind = 0;
        this.owner = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.payload = label;
    }

    public GeoClickListener(RiskAlertWebFragment fragment, JSONObject payload, double latitude, double longitude) {
        this.kind = 1;
        this.owner = fragment;
        this.payload = payload;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EventDetailFragment detailFragment = (EventDetailFragment) owner;
                String label = (String) payload;
                MapPositionDialog.showMapDialog(
                        latitude,
                        longitude,
                        detailFragment.destinationName,
                        true,
                        true,
                        label,
                        detailFragment.getFragmentManagerSafe());
                break;
            default:
                // Every kind other than 0 is handled as the risk alert case, so these casts rely
                // on the second constructor having been used.
                RiskAlertWebFragment webFragment = (RiskAlertWebFragment) owner;
                JSONObject alertItem = (JSONObject) payload;
                double lat = latitude;
                double lng = longitude;
                try {
                    JSONArray circles = new JSONArray();
                    JSONObject circle = new JSONObject();
                    // The single circle sits on the clicked point, with the rkm key fixed at 1.
                    circle.put("lat", lat).put("lng", lng).put("rkm", 1);
                    circles.put(circle);
                    // put changes alertItem itself, so repeated clicks replace the same geoCircles
                    // key rather than adding circles. Any JSON or display failure is only logged.
                    String mapJson = alertItem.put("geoCircles", circles).toString();
                    webFragment.showMapFragment(mapJson);
                } catch (Exception e) {
                    Log.e("GeoClickListener", "Could not open map view", e);
                }
                break;
        }
    }
}
