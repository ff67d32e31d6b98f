package analytics;

public class MetricsBuilderHelper {
}
