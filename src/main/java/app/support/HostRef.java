/*
 * An empty class that declares no fields or methods.
 */
package app.support;

public class HostRef {
}
