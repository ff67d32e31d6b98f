package app.tasks;

import androidx.work.ListenableWorker;

/** A run to be retried later. */
public class RetryResult extends Processor2 {
    public RetryResult() {
        super(null);
    }

    @Override
    public ListenableWorker.Result toResult() {
        return ListenableWorker.Result.retry();
    }
}
