package batch;

/** The shared state of the tasks of one import step; kind tells the steps apart. */
public class Batch {
    public final int kind;

    public Batch(int kind) {
        this.kind = kind;
    }
}
