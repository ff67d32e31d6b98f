package prompt;

public class ActivityNavigator {
}
