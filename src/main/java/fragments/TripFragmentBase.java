package fragments;

public class TripFragmentBase {
}
