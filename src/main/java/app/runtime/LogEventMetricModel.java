package app.runtime;

import app.transport.Priority;

/** The transport context events are loaded for, at one priority. */
public class LogEventMetricModel {
    public final String backendName;
    public final Priority priority;

    public LogEventMetricModel(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public LogEventMetricModel withPriority(Priority priority) {
        return new LogEventMetricModel(backendName, priority);
    }
}
