package guide;

public class ItineraryNameFragment {
}
