package app.helpers2;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

/**
 * A queued travel sync: the WorkInfo of its work, which callers observe to act once it ends.
 */
public final class TravelSync {
    public final LiveData<WorkInfo> liveData;

    public TravelSync(LiveData<WorkInfo> liveData) {
        this.liveData = liveData;
    }

    public LiveData<WorkInfo> getLiveData() {
        return liveData;
    }

    public LiveData<WorkInfo> getResult() {
        return liveData;
    }
}
