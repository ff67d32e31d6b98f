package observers;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Observes the work of a unique name and hands its work info (null when there is none) to the
 * wrapped observer.
 */
public final class ObserverCallback implements Observer<List<WorkInfo>> {
    public final Observer observer;

    public ObserverCallback(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(List<WorkInfo> infos) {
        observer.onChanged(infos == null || infos.isEmpty() ? null : infos.get(0));
    }
}
