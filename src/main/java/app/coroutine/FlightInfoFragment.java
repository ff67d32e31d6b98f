package app.coroutine;

/** A screen whose data is reloaded on the main thread when its tables change. */
public interface FlightInfoFragment {
    Runnable getInvalidationRunnable();
}
