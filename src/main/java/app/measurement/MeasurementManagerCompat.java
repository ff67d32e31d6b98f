/*
 * Wraps a platform MeasurementManager by passing it straight to the MeasurementApi base
 * constructor.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerCompat extends MeasurementApi {
    public MeasurementManagerCompat(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
