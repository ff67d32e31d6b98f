/*
 * An empty class with no fields or methods.
 */
package app.map.overlay;

public class RouteOverlay {
}
