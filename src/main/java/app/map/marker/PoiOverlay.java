/*
 * An empty class with no fields or methods.
 */
package app.map.marker;

public class PoiOverlay {
}
