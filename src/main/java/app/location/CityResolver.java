package app.location;

public class CityResolver {
}
