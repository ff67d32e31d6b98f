package app.tasks;

import java.util.Collections;
import java.util.Set;

/** The conditions under which a unit of work may run. */
public class f_2 {
    public final Object networkRequest;
    public final c0_2 networkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelay;
    public final long contentTriggerMaxDelay;
    public final Set<?> contentUriTriggers;

    public f_2(Object networkRequest, c0_2 networkType, boolean requiresCharging, boolean requiresDeviceIdle,
               boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelay,
               long contentTriggerMaxDelay, Set<?> contentUriTriggers) {
        this.networkRequest = networkRequest;
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelay = contentTriggerUpdateDelay;
        this.contentTriggerMaxDelay = contentTriggerMaxDelay;
        this.contentUriTriggers = contentUriTriggers == null ? Collections.emptySet() : contentUriTriggers;
    }
}
