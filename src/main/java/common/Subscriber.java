package common;

import androidx.media3.common.FlagSet;

/** One listener of a listener set: handler collects the event codes it has been told of. */
public class Subscriber {
    public boolean cancelled;
    public boolean delivered;
    public FlagSet.Builder handler;
    public Object value;
}
