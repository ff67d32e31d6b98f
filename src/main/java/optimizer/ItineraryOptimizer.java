package optimizer;

public class ItineraryOptimizer {
}
