/*
 * Result of TripDataTask kind 0: enriched trip JSON and its activity or transport type.
 */
package app.trip4;

public final class TripItemResult {
    public String json;
    public String activityType;
}
