package trips;

public class TripItem {
    public Object text;

    public TripItem() {
    }
}
