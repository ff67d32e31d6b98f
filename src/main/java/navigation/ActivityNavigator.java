package navigation;

public class ActivityNavigator {
}
