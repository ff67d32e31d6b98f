package listeners;

public class ClickAdapter {
}
