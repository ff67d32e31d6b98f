/*
 * LiveData observer whose reaction is fixed by mode. In mode 0, every Trip change starts LoadTask
 * code 28 on the app executors, unless the activity is finishing. Any other mode treats the value
 * as a MessageEvent and opens TripEntryActivity when it carries code 83 or 84.
 */
package app.poi2;

import androidx.lifecycle.Observer;

import app.task.LoadTask;
import app.concurrent.AppExecutors;
import app.events.MessageEvent;
import app.poi3.Trip;

import com.velbevik.view.poi.BaseBrowsePoiActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

public final /* synthetic */ class PoiObserver implements Observer {

    public final /* synthetic */ int mode;
    public final /* synthetic */ BaseBrowsePoiActivity activity;

    public /* synthetic */ PoiObserver(BaseBrowsePoiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        final int m = mode;
        final BaseBrowsePoiActivity a = activity;
        switch (m) {
            case 0: {
                // The Trip value itself is not read; any change triggers the load.
                final Trip t = (Trip) obj;

                if (!a.isFinishing()) {
                    final LoadTask action = new LoadTask(a, 28);
                    final AppExecutors executors = AppExecutors.getInstance();
                    // Runs the task on the shared work executor and delivers its result on the
                    // result executor.
                    AppExecutors.runTask(false, false, executors.workExecutor, executors.resultExecutor, action);
                }
                return;
            }
            default: {
                final MessageEvent t = (MessageEvent) obj;

                // Finishing activities are skipped, so no new screen opens while the activity is
                // closing.
                if (!a.isFinishing() && MessageEvent.hasAnyCode(t, 83, 84)) {
                    TripEntryActivity.launch(a, false, false);
                }
                return;
            }
        }
    }
}
