package constraints;

import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

public class ConstraintTracking {
    /** Starts tracking the constraints of a spec; the listener hears each change until the job is cancelled. */
    public static Job listen(WorkConstraintsTracker tracker, WorkSpec spec, CoroutineDispatcher dispatcher,
            OnConstraintsStateChangedListener listener) {
        return WorkConstraintsTrackerKt.listen(tracker, spec, dispatcher, listener);
    }
}
