package app.measurement;

import android.adservices.measurement.MeasurementManager;

/**
 * The attribution measurement calls, handled by the platform's MeasurementManager.
 */
public abstract class MeasurementApi {
    public final MeasurementManager measurementManager;

    public MeasurementApi(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }
}
