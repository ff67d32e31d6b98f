package journal;

/**
 * The guide of the main trip's first destination: its SKU, the destination and the trip.
 */
public class JournalRecord {
    public String guideSku;
    public int destinationId;
    public int tripId;
}
