/*
 * Holds three public int fields that are read and written elsewhere.
 */
package analytics;

public class StatsAccumulator {
    public int lastDataType;
    public int totalDropped;
    public int totalRendered;
}
