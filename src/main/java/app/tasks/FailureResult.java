package app.tasks;

import androidx.work.ListenableWorker;

/** A failed run, with its output. */
public class FailureResult extends Processor2 {
    public FailureResult(WorkData data) {
        super(data);
    }

    @Override
    public ListenableWorker.Result toResult() {
        return ListenableWorker.Result.failure(data.toData());
    }
}
