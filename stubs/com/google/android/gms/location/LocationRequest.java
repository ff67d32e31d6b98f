/*
 * Stand-in for Play services' LocationRequest (play-services-location): a priority, an interval
 * and a batching delay, handed on to the platform as a LocationRequestCompat.
 */
package com.google.android.gms.location;

import androidx.core.location.LocationRequestCompat;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    final int priority;
    final long intervalMillis;
    final long maxUpdateDelayMillis;

    LocationRequest(Builder builder) {
        this.priority = builder.priority;
        this.intervalMillis = builder.intervalMillis;
        this.maxUpdateDelayMillis = builder.maxUpdateDelayMillis;
    }

    LocationRequestCompat toPlatform() {
        return new LocationRequestCompat.Builder(intervalMillis).setQuality(priority)
                .setMaxUpdateDelayMillis(maxUpdateDelayMillis).build();
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private long maxUpdateDelayMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        /** The platform hands on each fix as it comes: there is no wait for a more accurate one. */
        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long maxUpdateDelayMillis) {
            this.maxUpdateDelayMillis = maxUpdateDelayMillis;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
