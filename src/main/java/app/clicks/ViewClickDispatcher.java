package app.clicks;

public class ViewClickDispatcher {
}
