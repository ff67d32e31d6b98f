package app.runtime;

public class LogEventMetricModel {
}
