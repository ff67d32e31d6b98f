package app.trip.callbacks;

public class PageChangeDispatcher {
    public final int kind;
    public final Object target;

    public PageChangeDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
