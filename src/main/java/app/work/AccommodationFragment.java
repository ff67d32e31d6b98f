package app.work;

public class AccommodationFragment {
}
