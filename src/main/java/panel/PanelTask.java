package panel;

/** Runs a step of a PanelFragment on the UI thread: lays its view out again. */
public class PanelTask implements Runnable {
    public final PanelFragment fragment;
    public final int kind;

    public PanelTask(PanelFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.getView().requestLayout();
        }
    }
}
