/*
 * Holds flags that choose which location checks run, plus a preset status that
 * LocationResultCallback uses when a worker is asked to stop.
 */
package app.location.work;

import app.location.check.GeofenceCheck;
import app.location.check.LocationCheck;
import app.location.check.ModeLocationCheck;
import app.tasks.Processor2;

import java.util.ArrayList;

public final class LocationRequestConfig {

    public boolean enabled = false;
    public boolean needsFineLocation = false;
    public boolean needsHighAccuracy = false;
    public boolean needsCoarseLocation = false;
    public Processor2 status;

    /**
     * Builds a new list on each call, in a fixed order: GeofenceCheck, then mode 1, then mode 0.
     * With all three flags false the list is empty.
     */
    public final ArrayList<LocationCheck> createHandlers() {
        final var processors = new ArrayList<LocationCheck>();

        if (needsFineLocation) {
            processors.add(new GeofenceCheck());
        }

        if (needsHighAccuracy) {
            processors.add(new ModeLocationCheck(1));
        }

        if (needsCoarseLocation) {
            processors.add(new ModeLocationCheck(0));
        }

        return processors;
    }

    public final Processor2 getStatusOrDefault() {
        // An unset status falls back to Processor2.failure().
        return null == status ? Processor2.failure() : status;
    }
}
