/*
 * An empty class that declares no fields, methods or constructors.
 */
package app.net;

public class ApiRequests {
}
