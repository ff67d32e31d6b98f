package trip;

public class TripViewModel {
    public Object getTripData(boolean arg0) {
        return null;
    }

    public Object request(int arg0, Object arg1) {
        return null;
    }
}
