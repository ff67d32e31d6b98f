package app.navigation;

public class ActivityNavigator {
}
