package app.utils;

import java.util.List;

import androidx.work.impl.model.WorkSpec;

/**
 * What the schedulers make of a work spec before it is stored.
 */
public class SchedulerSupport {

    /**
     * The spec that is stored for the schedulers. WorkManager would hand battery- or
     * storage-constrained work to its constraint-tracking worker on API 23 to 25 only; the
     * schedulers of this app track a spec's constraints themselves, so it is stored as it is.
     */
    public static WorkSpec adjust(List schedulers, WorkSpec spec) {
        return spec;
    }
}
