package drawer;

public class NavigationDrawer {
}
