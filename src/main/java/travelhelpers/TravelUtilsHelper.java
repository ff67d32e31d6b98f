package travelhelpers;

public class TravelUtilsHelper {
}
