package app.trip.callbacks;

public class PageChangeDispatcher {
}
