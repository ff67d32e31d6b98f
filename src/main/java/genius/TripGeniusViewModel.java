package genius;

public class TripGeniusViewModel {
}
