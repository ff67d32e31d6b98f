/*
 * Holds an event store and a metrics store as untyped public fields.
 */
package app.scheduling;

public class EventUploader {
    public Object eventStore;
    public Object metricsStore;
}
