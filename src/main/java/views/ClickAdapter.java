package views;

public class ClickAdapter {
}
