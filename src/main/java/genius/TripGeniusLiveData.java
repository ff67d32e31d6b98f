package genius;

public class TripGeniusLiveData {
}
