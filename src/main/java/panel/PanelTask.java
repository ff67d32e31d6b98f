package panel;

public class PanelTask {
}
