package optimizer;

public class ItineraryOptimizer {

    public static void optimize(Object a0, fragments.TripFragmentBase a1) {
    }
}
