/*
 * Stand-in for Play services' Geofence (play-services-location): a circle around a point with the
 * transitions it reports, how long it lasts and, for dwelling, how long the device must stay
 * inside. Parcelable, so that the geofencing client stand-in can send it in an intent.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public final class Geofence implements Parcelable {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;

    public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
        @Override
        public Geofence createFromParcel(Parcel in) {
            return new Builder().setRequestId(in.readString())
                    .setCircularRegion(in.readDouble(), in.readDouble(), in.readFloat())
                    .setExpirationDuration(in.readLong()).setTransitionTypes(in.readInt())
                    .setLoiteringDelay(in.readInt()).build();
        }

        @Override
        public Geofence[] newArray(int size) {
            return new Geofence[size];
        }
    };

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    /** In milliseconds; negative never expires. */
    final long expirationDuration;
    final int transitionTypes;
    final int loiteringDelay;

    Geofence(Builder builder) {
        this.requestId = builder.requestId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.expirationDuration = builder.expirationDuration;
        this.transitionTypes = builder.transitionTypes;
        this.loiteringDelay = builder.loiteringDelay;
    }

    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(requestId);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeLong(expirationDuration);
        out.writeInt(transitionTypes);
        out.writeInt(loiteringDelay);
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration = -1L;
        private int transitionTypes;
        private int loiteringDelay;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long expirationDuration) {
            this.expirationDuration = expirationDuration;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelay) {
            this.loiteringDelay = loiteringDelay;
            return this;
        }

        /**
         * Checks nothing, unlike Play services, which throws when the request id, the region, the
         * transition types or the expiration is not set; here a missing id stays null, the other
         * missing values stay zero, and a missing expiration means never.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
