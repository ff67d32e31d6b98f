package app.sequential;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in the order they came, on the given executor. */
public class OrderedExecutor implements Executor {
    private final Executor sequential;

    public OrderedExecutor(Executor executor) {
        this.sequential = MoreExecutors.newSequentialExecutor(executor);
    }

    @Override
    public void execute(Runnable task) {
        sequential.execute(task);
    }
}
