package app.places;

public class PoiLookup {
}
