package scheduling;

import runtime.DeliveryContext;

/** Schedules the upload of the stored events of every delivery context: its scheduler and event store. */
public class WorkInitializer {
    /** Schedules one upload attempt of a context's events. */
    public interface Scheduler {
        void schedule(DeliveryContext context, int attempt, boolean force);
    }

    public Scheduler scheduler;
    public Object store;
}
