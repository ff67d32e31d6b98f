package home;

public class ItineraryListLoader {
}
