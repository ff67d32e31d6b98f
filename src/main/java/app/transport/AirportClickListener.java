/*
 * Handles a tap on a departure or arrival airport: action 0 uses the segment's departure fields
 * and any other action uses its arrival fields. Without an airport object, it falls back to the
 * segment's raw coordinates and opens a map dialog only when TripHelpers accepts them. With an
 * airport object, it gathers the IATA code, name, position, a time and a gate-or-title string,
 * then queues an AirportCheckAndDelayDialog on the disk executor. The boolean passed to that task
 * is false for the departure branch and true for the arrival branch.
 */
package app.transport;

import android.view.View;

import java.time.OffsetDateTime;

import app.concurrent.AppExecutors;
import geo.GeoPoint;
import map.MapPositionDialog;
import org.json.JSONObject;
import app.travel.helpers.TripHelpers;

public final class AirportClickListener implements View.OnClickListener {
    public final FlightInfoFragment host;
    public final String label, title, terminal;
    public final JSONObject airport, segment;
    public final OffsetDateTime estimatedDT, actualDT;
    public final int requestCode;
    /**
     * Chooses whether the title field or the segment's gate string is sent as the task's
     * gate-or-title value.
     */
    public final boolean titleAsGate;

    public AirportClickListener(FlightInfoFragment host, JSONObject airport, JSONObject segment, String label, String title, OffsetDateTime estimatedDT, OffsetDateTime actualDT, boolean titleAsGate, String terminal, int requestCode, int action) {
        this.action = action;
        this.host = host;
        this.airport = airport;
        this.segment = segment;
        this.label = label;
        this.title = title;
        this.estimatedDT = estimatedDT;
        this.actualDT = actualDT;
        this.titleAsGate = titleAsGate;
        this.terminal = terminal;
        this.requestCode = requestCode;
    }

    /**
     * Declared after the constructor but assigned in it; 0 means departure and any other value
     * means arrival.
     */
    public final int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (airport == null) {
                    // optDouble yields NaN for a missing key, and those values reach
                    // TripHelpers.isValidLocation unchanged. The map dialog opens with an empty
                    // label and a null extra argument.
                    if (TripHelpers.isValidLocation(segment.optDouble("departure_lat"), segment.optDouble("departure_lng"))) {
                        MapPositionDialog.showMapDialog(segment.optDouble("departure_lat"), segment.optDouble("departure_lng"), "", false, false, null, host.getFragmentManagerSafe());
                    }
                } else {
                    String iata = airport.optString("iata");
                    // The estimated time wins; the actual time is used only when no estimate
                    // exists, and both may be null.
                    OffsetDateTime utd = estimatedDT == null ? actualDT : estimatedDT;
                    // This local shadows the title field. With titleAsGate set it copies the
                    // field, otherwise it takes departure_gate, which optString turns into an
                    // empty string when absent. The task receives both the field and this value.
                    String title = (titleAsGate ? this.title : segment.optString("departure_gate"));
                    String typeName = airport.optString("name");
                    GeoPoint point = new GeoPoint(airport.optDouble("latitude"), airport.optDouble("longitude"));
                    // false marks the departure side for AirportCheckAndDelayDialog; the arrival
                    // branch below passes true.
                    AppExecutors.runDisk(new AirportCheckAndDelayDialog(host, iata, label, this.title, utd, title, terminal, false, requestCode, point, typeName));
                }
                return;
            // Every non-zero action lands here and mirrors case 0 with the arrival_* keys.
            default:
                if (airport == null) {
                    if (TripHelpers.isValidLocation(segment.optDouble("arrival_lat"), segment.optDouble("arrival_lng"))) {
                        MapPositionDialog.showMapDialog(segment.optDouble("arrival_lat"), segment.optDouble("arrival_lng"), "", false, false, null, host.getFragmentManagerSafe());
                    }
                } else {
                    String iata = airport.optString("iata");
                    OffsetDateTime utd = estimatedDT == null ? actualDT : estimatedDT;
                    String title = (titleAsGate ? this.title : segment.optString("arrival_gate"));
                    String typeName = airport.optString("name");
                    GeoPoint point = new GeoPoint(airport.optDouble("latitude"), airport.optDouble("longitude"));
                    AppExecutors.runDisk(new AirportCheckAndDelayDialog(host, iata, label, this.title, utd, title, terminal, true, requestCode, point, typeName));
                }
        }
    }
}
