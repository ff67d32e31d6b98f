package tripdata;

public class TripViewModel {

}
