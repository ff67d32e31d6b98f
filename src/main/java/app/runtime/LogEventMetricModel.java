package app.runtime;

public class LogEventMetricModel {
    public Object priority;

    public Object withPriority(Object a0) {
        return null;
    }
}
