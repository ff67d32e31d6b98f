/*
 * An error event holding a numeric code and a full-refresh flag.
 */
package app.trip.data;

public class ErrorEvent {
    public int code;
    public boolean fullRefresh;
}
