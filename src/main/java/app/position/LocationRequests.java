/*
 * A public class that declares no fields or methods.
 */
package app.position;

public class LocationRequests {
}
