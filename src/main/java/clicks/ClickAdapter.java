package clicks;

public class ClickAdapter {
}
