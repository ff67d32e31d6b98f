package a0;

/**
 * How the cameras of a runtime are run together: b is the mode (2 runs several cameras at once).
 */
public final class a_2 {
    public final int b;

    public a_2(int mode) {
        this.b = mode;
    }
}
