/*
 * Stand-in for Firebase Remote Config's ConfigFetchHandler. No Remote Config server is reached
 * from this machine: a fetch finishes with the values that the previous task gave, stamped with
 * the fetch time.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ConfigFetchHandler {

    public static Object c(ConfigFetchHandler handler, Date fetchTime, Task<?> previous) {
        return fetched(previous, fetchTime);
    }

    public static Object d(ConfigFetchHandler handler, HashMap<?, ?> headers, Task<?> previous) {
        return fetched(previous, new Date());
    }

    private static Task<ConfigContainer> fetched(Task<?> previous, Date fetchTime) {
        if (!previous.isSuccessful()) {
            return Tasks.forException(previous.getException() != null ? previous.getException()
                    : new IllegalStateException("fetch failed"));
        }
        Object result = previous.getResult();
        JSONObject configs = result instanceof ConfigContainer ? ((ConfigContainer) result).configs : new JSONObject();
        return Tasks.forResult(new ConfigContainer(configs, fetchTime));
    }
}
