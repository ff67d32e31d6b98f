/*
 * An empty class with two type parameters and no members.
 */
package app.mapbase;

public class OverlayMapFragment<T, U> {
}
