/*
 * An empty class with no fields, constructors or methods.
 */
package app.network;

public class NetworkWatcher {
}
