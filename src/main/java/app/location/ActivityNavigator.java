package app.location;

public class ActivityNavigator {
}
