/*
 * Declares a public class with no fields and no methods of its own.
 */
package ei;

public class NearbyMapBrowserFragment {
}
