package app.tasks;

import app.dispatch.ForegroundProcessor;
import app.dispatch.WorkSpec;

/** Helpers of work specs. */
public final class ClauseUtil {
    private ClauseUtil() {
    }

    /** The id and generation of the work spec. */
    public static ForegroundProcessor idOf(WorkSpec workSpec) {
        return new ForegroundProcessor(workSpec.id, workSpec.generation instanceof Number ? ((Number) workSpec.generation).intValue() : 0);
    }

    /** The id and generation of a work spec of WorkManager. */
    public static ForegroundProcessor idOf(androidx.work.impl.model.WorkSpec workSpec) {
        return new ForegroundProcessor(workSpec.id, workSpec.getGeneration());
    }
}
