/*
 * An empty class with no fields or methods.
 */
package app.mapnav;

public class MapLauncher {
}
