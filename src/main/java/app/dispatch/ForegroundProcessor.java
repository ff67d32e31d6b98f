package app.dispatch;

/** The id and generation of a work spec, as its execution listeners are told it. */
public class ForegroundProcessor extends WorkGenerationalId {
    public final String id;
    public final int generation;

    public ForegroundProcessor(String id, int generation) {
        this.id = id;
        this.generation = generation;
        this.workSpecId = id;
    }
}
