package panel;

public class PanelTask {

    public PanelTask() {
    }

    public PanelTask(Object a0, Object a1) {
    }
}
