package app.travel.helpers;

public class TripHelpers {
}
