package tripentry;

public class NearbyTask {

}
