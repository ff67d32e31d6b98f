package scheduler;

import java.util.ArrayList;

/** Keeps the tasks scheduled on it, in the order they came. */
public class Scheduler {

    public final ArrayList<Object> scheduled = new ArrayList<>();

    public void schedule(Object task) {
        scheduled.add(task);
    }
}
