package uploads;

import android.content.Context;

import storage.EventRepository;
import sync.SyncGuard;
import transport.UploadContext;

/**
 * Runs the uploads of stored events one after another: the store's clean-up first, then the
 * upload when a network is there, else a later attempt through retryScheduler.
 */
public abstract class UploadScheduler {
    public Context context;
    public SyncGuard guard;
    public EventRepository repository;
    public RetryScheduler retryScheduler;

    /** Schedules another attempt of an upload. */
    public interface RetryScheduler {
        void schedule(UploadContext task, int attempt, boolean force);
    }

    public abstract void upload(UploadContext task, int attempt);
}
