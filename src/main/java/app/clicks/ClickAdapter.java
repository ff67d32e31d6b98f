package app.clicks;

public class ClickAdapter {
}
