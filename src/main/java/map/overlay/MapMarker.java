package map.overlay;

/**
 * A marker that a marker listener is told about.
 */
public interface MapMarker {
}
