package navigator;

public class MapNavigator {
}
