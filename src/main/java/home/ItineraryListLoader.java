package home;

public class ItineraryListLoader {
    public Object context;
    public Object isActive;

    public Object deliver(Object a0) {
        return null;
    }
}
