package analytics;

public class StatsAccumulator {
    public Object lastDataType;
    public Object totalDropped;
    public Object totalRendered;
}
