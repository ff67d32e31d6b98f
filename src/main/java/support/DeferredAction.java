package support;

public class DeferredAction {

    public DeferredAction(app.adapter2.BaseViewHolder a0, ui.list.Consumer2 a1, int a2) {
    }
}
