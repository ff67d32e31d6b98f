package records;

/**
 * One recorded event: its type and when it happened (utils.AppUtilsKt.toBundleList).
 */
public class EventRecord {
    public int eventType;
    public long eventTimestamp;
}
