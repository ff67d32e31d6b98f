package itinload;

public class LoadedItinerary {
}
