package metrics;

/**
 * The client metrics' first value, as the metrics loader reads it before building them; the metrics
 * themselves are datatransport's ClientMetrics.
 */
public class ClientMetrics {
    public static final int INITIAL_VALUE = 0;
}
