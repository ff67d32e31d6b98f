package accommodation;

public class AccommodationFragment {
}
