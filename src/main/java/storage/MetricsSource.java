package storage;

/** A store that reports its client health metrics (what EventStore is). */
public interface MetricsSource {

}
