package app.location.check;

public class LocationCheck {
}
