/*
 * Declares a public class with no fields or methods.
 */
package geo;

public class LocationReporter {
}
