package panel;

public class PanelFragment {
}
