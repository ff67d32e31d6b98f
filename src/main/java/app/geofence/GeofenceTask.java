package app.geofence;

import app.ui.BaseTask;
import geofence.GeofenceManager;

/** A background task of a geofence manager, which reports to the manager's context. */
public abstract class GeofenceTask extends BaseTask {
    public final GeofenceManager manager;

    public GeofenceTask(GeofenceManager manager) {
        this.manager = manager;
    }
}
