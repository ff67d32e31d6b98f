package app.directions;

public class DirectionsLauncher {
}
