package support;

public class ActivityUtils {
}
