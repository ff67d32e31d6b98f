/*
 * Starts a location lookup on behalf of a transport dialog and reports the result back to that
 * fragment, whose onLocationReceived receives the request code.
 */
package app.transport;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

public final class DataRequestTask extends AppHelper {
    public final int requestId;
    public final TransportInfoFragment fragment;

    public DataRequestTask(TransportInfoFragment fragment, int requestId){
        this.requestId = requestId;
        this.fragment = fragment;

    }

    @Override
    public final void execute() {
        // 732: directions to the departure airport, 740: other location request
        switch (requestId) {
            // Only requestId 0 asks for the departure-airport directions; any other id uses the
            // general code, and both calls pass the same true/false flags.
            case 0: {
                LocationHelper.requestLocation(732, true, false, this.fragment);
                return;
            }
            default:
                LocationHelper.requestLocation(740, true, false, fragment);

        }
    }
}
