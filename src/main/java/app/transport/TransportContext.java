/*
 * Holds one public, mutable backendName string and nothing else.
 */
package app.transport;

public class TransportContext {
    public String backendName;
}
