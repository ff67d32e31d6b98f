package triplist;

public class TripListAdapter {

}
