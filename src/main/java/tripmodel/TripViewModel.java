package tripmodel;

public class TripViewModel {
}
