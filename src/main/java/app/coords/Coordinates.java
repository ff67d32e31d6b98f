package app.coords;

public class Coordinates {

    public Coordinates() {
    }

    public static boolean isValid(double a0, double a1) {
        return false;
    }
}
