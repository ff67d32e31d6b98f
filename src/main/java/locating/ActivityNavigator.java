package locating;

public class ActivityNavigator {
}
