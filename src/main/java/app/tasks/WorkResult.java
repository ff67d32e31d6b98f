/*
 * Wraps work data and reports it as a WorkManager success result, with the data converted to Data
 * as the output.
 */
package app.tasks;

import androidx.work.ListenableWorker;

/** A successful run, with its output. */
public class WorkResult extends Processor2 {
    public WorkResult(WorkData data) {
        super(data);
    }

    @Override
    public ListenableWorker.Result toResult() {
        return ListenableWorker.Result.success(data.toData());
    }
}
