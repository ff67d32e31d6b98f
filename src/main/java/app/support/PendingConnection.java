/*
 * Pairs a key with the connector it targets, both set after construction.
 */
package app.support;

public class PendingConnection {
    public Object key;
    public SessionConnector target;

    public PendingConnection() {
    }
}
