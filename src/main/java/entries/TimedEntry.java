/*
 * Carries a single mutable long timestamp, which stays zero until a caller assigns it.
 */
package entries;

public class TimedEntry {
    public long timestamp;
}
