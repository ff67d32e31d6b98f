/*
 * Holds only the kind number passed to its constructor.
 */
package app.updates;

import app.transport.FlightInfoFragment2;

public class UPdateListener {
    public final int kind;

    public UPdateListener(FlightInfoFragment2 arg0, int kind) {
        this.kind = kind;
    }
}
