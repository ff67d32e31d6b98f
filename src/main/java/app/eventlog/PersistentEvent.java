package app.eventlog;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/** The reasons a stored event is dropped, as the event store counts them. */
public class PersistentEvent {
    public static final LogEventDropped.Reason INVALID_PAYLOD = LogEventDropped.Reason.INVALID_PAYLOD;
    public static final LogEventDropped.Reason MAX_RETRIES_REACHED = LogEventDropped.Reason.MAX_RETRIES_REACHED;
}
