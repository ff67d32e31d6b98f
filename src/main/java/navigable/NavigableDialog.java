package navigable;

public class NavigableDialog {
    public boolean canGoBack;
}
