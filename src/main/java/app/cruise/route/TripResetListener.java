package app.cruise.route;

public class TripResetListener {

}
