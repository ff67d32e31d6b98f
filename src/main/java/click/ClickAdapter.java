package click;

public class ClickAdapter {
}
