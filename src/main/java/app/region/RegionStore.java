/*
 * A public class that declares no fields or methods.
 */
package app.region;

public class RegionStore {
}
