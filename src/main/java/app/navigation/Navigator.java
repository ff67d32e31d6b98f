package app.navigation;

public class Navigator {
}
