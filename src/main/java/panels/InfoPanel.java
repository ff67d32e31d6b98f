package panels;

public class InfoPanel {
    public Object placeholder;
    public Object selection;

    public InfoPanel() {
    }

    public void showSelection() {
    }
}
