package metrics;

public class ClientMetrics {
    public static final ClientMetrics INITIAL_VALUE = new ClientMetrics();
}
