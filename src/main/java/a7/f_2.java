package a7;

import java.util.Set;

/** Work constraints (app.tasks.f_2 under its other short name). */
public class f_2 extends app.tasks.f_2 {
    public f_2(Object networkRequest, c0_2 networkType, boolean requiresCharging, boolean requiresDeviceIdle,
               boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelay,
               long contentTriggerMaxDelay, Set<?> contentUriTriggers) {
        super(networkRequest, app.tasks.c0_2.valueOf(networkType.name()), requiresCharging, requiresDeviceIdle,
                requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelay, contentTriggerMaxDelay,
                contentUriTriggers);
    }
}
