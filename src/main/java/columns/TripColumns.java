package columns;

public class TripColumns {
}
