package navigator;

public class ActivityNavigator {
}
