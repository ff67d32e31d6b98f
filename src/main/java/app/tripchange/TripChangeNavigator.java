package app.tripchange;

public class TripChangeNavigator {
}
