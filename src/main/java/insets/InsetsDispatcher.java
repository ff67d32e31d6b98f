package insets;

public class InsetsDispatcher {
    public Object insets;
    public Object listeners;
    public Object stableInsets;
}
