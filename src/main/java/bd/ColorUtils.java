package bd;

public class ColorUtils {

    /**
     * Whether a trip of this travel type is organized by destinations (types 4 and 5, the two the
     * itinerary lists as destination rows), so that its visit control follows the guide's state.
     */
    public static boolean isSupportedTravelType(int travelType) {
        return travelType == 4 || travelType == 5;
    }
}
