package tripviews;

public class TripViews {

}
