package launch;

public class LocationTask {

}
