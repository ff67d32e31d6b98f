package clicks;

public class ClickHandler {
}
