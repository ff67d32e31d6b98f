package drawer;

/** Opens a navigation drawer once it is set up. */
public class DrawerOpener {
    public NavigationDrawer drawer;
}
