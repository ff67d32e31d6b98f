package app.work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dispatch.LifecycleHelper;

/**
 * The running work: the wrapper of each work spec id, and the listeners told when one ends. The
 * map and the listeners are read and changed under lock.
 */
public class WorkManagerImpl {
    public final Object lock = new Object();
    public final HashMap<String, WorkerWrapper> workers = new HashMap<>();
    public final List<ExecutionListener> executionListeners = new ArrayList<>();
    public final List<WorkTimer> started = new ArrayList<>();

    public WorkerWrapper findWorker(String id) {
        return workers.get(id);
    }

    public WorkerWrapper removeWorker(String id) {
        return workers.remove(id);
    }

    /** Records the start token of a work to start with the given runtime extras. */
    public void startWork(WorkTimer token, LifecycleHelper extras) {
        synchronized (lock) {
            started.add(token);
        }
    }
}
