package camera;

public class NavigationDrawer {
}
