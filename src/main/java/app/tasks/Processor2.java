/*
 * Each result holds a WorkData that is never null, plus the KEY_MODE int read from it once at
 * construction. Subclasses decide only which WorkManager result toResult gives. The named
 * factories all funnel into success() or failure(), and failure() builds a FailureResult with
 * empty data.
 */
package app.tasks;

import androidx.work.ListenableWorker;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * The result of one run of a worker: success, failure or retry, with its output data. toResult
 * hands it to WorkManager.
 */
public abstract class Processor2 {
    public final WorkData data;
    /** The KEY_MODE of the output, or -1. */
    public final int code;

    protected Processor2(WorkData data) {
        this.data = data == null ? new WorkData(new LinkedHashMap<>()) : data;
        // Read once: only an Integer counts, so KEY_MODE stored as 3 gives 3, while a missing key
        // or a Long 3L gives -1.
        this.code = this.data.getInt("KEY_MODE", -1);
    }

    public WorkData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public abstract ListenableWorker.Result toResult();

    public static Processor2 success() {
        return new WorkResult(null);
    }

    /**
     * done, finished, createResult, newResult, getResult and defaultResult each return a new
     * object from success().
     */
    public static Processor2 done() {
        return success();
    }

    public static Processor2 finished() {
        return success();
    }

    public static Processor2 createResult() {
        return success();
    }

    public static Processor2 newResult() {
        return success();
    }

    public static Processor2 getResult() {
        return success();
    }

    public static Processor2 defaultResult() {
        return success();
    }

    public static FailureResult failure() {
        return new FailureResult(null);
    }

    public static FailureResult defaultFailure() {
        return failure();
    }

    @Override
    public boolean equals(Object o) {
        // Needs the exact same class and equal data; code is derived from data, so it is not
        // compared separately.
        return o != null && o.getClass() == getClass() && Objects.equals(data, ((Processor2) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), data);
    }
}
