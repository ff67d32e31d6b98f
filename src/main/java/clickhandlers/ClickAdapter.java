package clickhandlers;

public class ClickAdapter {
}
