package app.lastlocation;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.k_2;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velbevik.workers.location.BaseLocationWorker;

import app.location.check.LocationCheck;

/**
 * Receives the last known location for a location worker: its check works with the location and
 * completes the worker's future. Without a location, or once the check is gone, the work ends
 * with a success.
 */
public class LastLocationListener implements OnCompleteListener<Location> {
    public final BaseLocationWorker worker;
    public final k_2 completer;
    public final int kind;

    public LastLocationListener(BaseLocationWorker worker, k_2 completer, int kind) {
        this.worker = worker;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        LocationCheck check = worker.locationTask;
        if (check != null && LocationCheck.isValidTaskResult(task)) {
            check.processLocation(task.getResult(), completer, worker);
            return;
        }
        completer.b(ListenableWorker.Result.success());
    }
}
