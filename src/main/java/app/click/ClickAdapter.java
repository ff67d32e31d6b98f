package app.click;

public class ClickAdapter {
}
