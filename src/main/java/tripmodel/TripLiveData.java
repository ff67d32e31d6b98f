package tripmodel;

public class TripLiveData {
}
