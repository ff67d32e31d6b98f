package app.requests;

public class LocationRequestListener {
}
