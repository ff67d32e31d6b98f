package app.trip.tabs;

public class TripTabsViewModel {
}
