/*
 * Timestamps record that also carries the reservation visit found by the loader.
 */
package app.trip2;

import app.poi3.Poi;

import app.viewmodel6.Timestamps;

import java.time.OffsetDateTime;

public final class TripInfo extends Timestamps {
    public Poi reservation;
}
