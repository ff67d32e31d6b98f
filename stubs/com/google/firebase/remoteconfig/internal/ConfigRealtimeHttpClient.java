/*
 * Stand-in for Firebase Remote Config's realtime client. No Remote Config server is reached from
 * this machine, so no update stream opens: each step ends with the outcome of the tasks it had.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigRealtimeHttpClient {

    public static Object a(ConfigRealtimeHttpClient client, Task<?> first, Task<?> second) {
        return outcome(first, second);
    }

    public static Object b(ConfigRealtimeHttpClient client, Task<?> first, Task<?> second, Task<?> third) {
        return outcome(first, second);
    }

    private static Task<Object> outcome(Task<?> first, Task<?> second) {
        for (Task<?> task : new Task<?>[]{first, second}) {
            if (!task.isSuccessful()) {
                return Tasks.forException(task.getException() != null ? task.getException()
                        : new IllegalStateException("realtime step failed"));
            }
        }
        return Tasks.forResult(second.getResult());
    }
}
