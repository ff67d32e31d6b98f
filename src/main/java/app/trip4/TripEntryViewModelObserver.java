/*
 * Forwards WorkInfo updates from a LiveData to handleWorkInfo on the activity of a
 * TripEntryCallbacks owner.
 */
package app.trip4;

import androidx.work.WorkInfo;

import androidx.lifecycle.Observer;

public final class TripEntryViewModelObserver implements Observer {
    /**
     * The activity is read through this owner on each update rather than held directly.
     */
    public final TripEntryCallbacks owner;
    public final int kind;

    public TripEntryViewModelObserver(TripEntryCallbacks callbacks, int i) {
        this.kind = i;
        this.owner = callbacks;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The payload is cast to WorkInfo for every kind, so any other payload type throws.
        WorkInfo workInfo = (WorkInfo) obj;
        // All three branches make the same call, so kind is stored but does not change what
        // happens.
        switch (this.kind) {
            case 0:
                this.owner.activity.handleWorkInfo(workInfo);
                return;
            case 1:
                this.owner.activity.handleWorkInfo(workInfo);
                return;
            default:
                this.owner.activity.handleWorkInfo(workInfo);
                return;
        }
    }
}
