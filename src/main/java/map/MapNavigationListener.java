package map;

/**
 * The screen that answers a map fragment's questions, under the name this package's callers
 * import.
 */
public interface MapNavigationListener extends app.navigation.MapNavigationListener {
}
