package app.coords;

public class Coordinates {
}
