package app.places;

public class PlacemarkFactory {
}
