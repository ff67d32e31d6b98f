/*
 * Adds an optional timestamp to a GeoPoint, and getTimestamp returns the current time whenever
 * none is set.
 */
package app.poi3;

import geo.GeoPoint;

import java.time.OffsetDateTime;

public abstract class TimestampedModel extends GeoPoint {
    public OffsetDateTime timestamp;

    public final OffsetDateTime getTimestamp() {
        OffsetDateTime offsetDateTime = this.timestamp;
        return offsetDateTime == null ? OffsetDateTime.now() : offsetDateTime;
    }
}
