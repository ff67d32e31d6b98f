/*
 * An empty class; SessionConnector.isActive takes it as its key.
 */
package app.support;

public class SessionHandle {
}
