package tripmap;

public class TripMapHolder {

}
