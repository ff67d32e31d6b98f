package analytics;

public class MetricEventBuilders {
}
