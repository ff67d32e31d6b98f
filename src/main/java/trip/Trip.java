package trip;

public class Trip {
}
