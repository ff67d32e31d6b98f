package resolvers;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import app.helpers2.InstanceWorker;

/** Completes a worker's future at once with the default result, for the given worker class. */
public class WorkerClassResolver implements l_2 {
    public final Class workerClass;

    public WorkerClassResolver(Class workerClass) {
        this.workerClass = workerClass;
    }

    @Override
    public Object n(k_2 completer) {
        return new InstanceWorker(workerClass).n(completer);
    }
}
