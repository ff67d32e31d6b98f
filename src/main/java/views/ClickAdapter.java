package views;

public class ClickAdapter {
    public final int kind;
    public final Object target;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
