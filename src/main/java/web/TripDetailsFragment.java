package web;

public class TripDetailsFragment {
}
