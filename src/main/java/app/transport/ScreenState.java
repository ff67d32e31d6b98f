/*
 * Immutable bundle of a screen's enabled flag, airport configuration, parameter map and flight
 * feature settings; bindCheckInActions reads flightInfo from it, and a null flightInfo skips both
 * the check-in and manage-flight buttons.
 */
package app.transport;

import java.util.HashMap;

import airport.AirportMtLite;
import app.guide.deeplink.Cancelable;

public final class ScreenState {

    public final boolean isEnabled;
    public final AirportMtLite config;
    public final HashMap params;
    public final Cancelable flightInfo;

    public ScreenState(boolean isEnabled, AirportMtLite config, HashMap params, Cancelable flightInfo){
        this.isEnabled = isEnabled;
        this.config = config;
        this.params = params;
        this.flightInfo = flightInfo;
    }
}
