package app.camera;

public class NavigationDrawer {
}
