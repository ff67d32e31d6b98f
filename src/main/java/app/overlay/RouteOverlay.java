/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package app.overlay;

public class RouteOverlay {
}
