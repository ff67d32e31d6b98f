package entries;

public class TimedEntry {
}
