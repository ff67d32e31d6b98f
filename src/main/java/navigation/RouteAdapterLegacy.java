/*
 * Declares a class in the navigation package with no fields or methods.
 */
package navigation;

public class RouteAdapterLegacy {

}
