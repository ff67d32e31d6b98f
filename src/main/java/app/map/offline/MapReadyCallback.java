/*
 * Declares a one-method, no-argument callback; implementers supply onMapReady.
 */
package app.map.offline;

public interface MapReadyCallback {
    void onMapReady();
}
