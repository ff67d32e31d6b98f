package app.task;

/** A map fragment that clamps its zoom to the map view's own limits (BaseMapFragment). */
public interface MapTaskFragment {
}
