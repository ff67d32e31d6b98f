/*
 * Snapshots an androidx WorkInfo into this app's types: id, state, a copied tag set, and output
 * data and progress each wrapped as WorkData.
 */
package app.tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** The state, tags, progress and output of one unit of background work. */
public class WorkInfo {
    public final UUID id;
    public final WorkState state;
    public final Set<String> tags;
    public final WorkData outputData;
    public final WorkData progress;

    public WorkInfo(UUID id, WorkState state, Set<String> tags, WorkData outputData, WorkData progress) {
        this.id = id;
        this.state = state;
        // Stored as given, without copying, when built through this constructor.
        this.tags = tags;
        this.outputData = outputData;
        this.progress = progress;
    }

    public static WorkInfo from(androidx.work.WorkInfo info) {
        if (info == null) {
            // A null info gives null rather than an empty snapshot.
            return null;
        }
        // State is mapped by constant name, so WorkState needs a constant for each name the
        // androidx state can have; otherwise valueOf throws IllegalArgumentException.
        return new WorkInfo(info.getId(), WorkState.valueOf(info.getState().name()), new HashSet<>(info.getTags()),
                WorkData.from(info.getOutputData()), WorkData.from(info.getProgress()));
    }
}
