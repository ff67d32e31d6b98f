package app.trip.data;

public class ErrorEvent {
}
