package app.dispatch;

public class HeaderViews {
}
