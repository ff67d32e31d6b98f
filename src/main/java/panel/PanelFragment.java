package panel;

public class PanelFragment {
    public Object activity;
}
