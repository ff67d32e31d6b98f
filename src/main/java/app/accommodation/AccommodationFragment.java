package app.accommodation;

public class AccommodationFragment {
}
