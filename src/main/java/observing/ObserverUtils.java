/*
 * Declares the class ObserverUtils in the observing package, with no members.
 */
package observing;

public class ObserverUtils {
}
