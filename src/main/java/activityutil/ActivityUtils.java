package activityutil;

public class ActivityUtils {

}
