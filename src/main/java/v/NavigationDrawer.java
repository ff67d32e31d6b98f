package v;

public class NavigationDrawer {
}
