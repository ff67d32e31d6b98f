package k9;

/** The scheduler of the event transport: the work scheduler a and the event store d. */
public class a_2 {
    public Scheduler a;
    public Object d;

    /** Schedules the upload of a transport context's events. */
    public interface Scheduler {
        void a(f9.k_2 transportContext, int attempt, boolean force);
    }
}
