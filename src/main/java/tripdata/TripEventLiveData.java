package tripdata;

public class TripEventLiveData {

}
