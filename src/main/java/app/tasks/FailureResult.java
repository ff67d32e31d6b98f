package app.tasks;

import androidx.work.ListenableWorker;

/**
 * A finished run with its output (KEY_MODE and the rest), which the screens read from the
 * succeeded work's output data (BaseWorker.getWorkOutput), as they read a run's progress.
 */
public class FailureResult extends Processor2 {
    public FailureResult(WorkData data) {
        super(data);
    }

    @Override
    public ListenableWorker.Result toResult() {
        return ListenableWorker.Result.success(data.toData());
    }
}
