package app.api;

public class TripApi {
}
