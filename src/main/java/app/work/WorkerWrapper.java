package app.work;

import androidx.work.impl.model.WorkSpec;

/** Runs the worker of one work spec. */
public class WorkerWrapper {
    public WorkSpec workSpec;
    /** The clock its start is timed by, the dao of the work specs and the id of its spec. */
    public Object clock;
    public androidx.work.impl.model.WorkSpecDao workSpecDao;
    public String workSpecId;

    public WorkerWrapper(WorkSpec workSpec) {
        this.workSpec = workSpec;
        this.workSpecId = workSpec.id;
    }
}
