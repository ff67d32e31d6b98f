package records;

public class EventRecord {
}
