package app.navigation;

public interface MapNavigationListener {
}
