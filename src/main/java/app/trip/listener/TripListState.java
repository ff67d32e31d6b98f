package app.trip.listener;

/** The state of the trip screen's list: whether it must load again when it is next shown. */
public final class TripListState {
    public boolean needsReload;

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }
}
