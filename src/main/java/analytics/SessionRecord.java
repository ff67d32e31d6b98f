package analytics;

public class SessionRecord {
}
