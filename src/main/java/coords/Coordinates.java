package coords;

public class Coordinates {
}
