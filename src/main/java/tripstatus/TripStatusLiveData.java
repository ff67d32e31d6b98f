package tripstatus;

public class TripStatusLiveData {
}
