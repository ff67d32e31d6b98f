package androidx.fragment.app;

/**
 * The exception of a failed state check; kind tells which check failed.
 */
public final class i0_2 extends IllegalStateException {
    public final int a;

    public i0_2(String message, int kind) {
        super(message);
        this.a = kind;
    }
}
