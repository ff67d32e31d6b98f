package app.work;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkContinuation;

import java.util.List;

/**
 * A chain of work under its short name: L adds a request that runs after the chain, P enqueues
 * the whole chain. Each hands on to the served WorkContinuation.
 */
public class q_2 {
    public final WorkContinuation continuation;

    /** A chain of unique work; every caller starts a new chain, with no parent chains. */
    public q_2(u_2 workManager, String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> requests, List<q_2> parents) {
        this(workManager.manager.beginUniqueWork(name, policy, requests));
    }

    public q_2(WorkContinuation continuation) {
        this.continuation = continuation;
    }

    public q_2 L(OneTimeWorkRequest request) {
        return new q_2(this.continuation.then(request));
    }

    public Operation P() {
        return this.continuation.enqueue();
    }
}
