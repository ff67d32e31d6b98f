package app.trip.callbacks;

public class PageChangeAdapter {
}
