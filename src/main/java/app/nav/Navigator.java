package app.nav;

public class Navigator {
}
