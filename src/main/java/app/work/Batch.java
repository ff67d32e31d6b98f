package app.work;

/**
 * {@link batch.Batch} under the name these callers use.
 */
public class Batch extends batch.Batch {

    public Batch(int kind) {
        super(kind);
    }
}
