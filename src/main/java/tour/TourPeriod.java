package tour;

public class TourPeriod {
}
