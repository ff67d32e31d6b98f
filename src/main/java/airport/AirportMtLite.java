package airport;

/** The arrival airport's ground-transport guide: its code, whether it has offers, and the one offer. */
public class AirportMtLite {
    public final int categoryId;
    public String iataCode;
    public boolean available;
    public Object article;

    public AirportMtLite(int categoryId) {
        this.categoryId = categoryId;
    }
}
