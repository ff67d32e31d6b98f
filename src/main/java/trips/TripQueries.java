package trips;

public class TripQueries {

    public static Object parseGuides(Object a0) {
        return null;
    }

    public static Object queryRole(Object a0, Object a1) {
        return null;
    }
}
