package app.dispatch2;

/** One menu level that a cascading popup shows. */
public class ShownMenu {
    public LoggerWrapper menu;
}
