package app.itinerary.action;

public class DeepLink {
}
