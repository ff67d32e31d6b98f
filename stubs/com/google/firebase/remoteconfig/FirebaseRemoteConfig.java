/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the step that makes
 * fetched values active when they are newer than the active ones.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class FirebaseRemoteConfig {

    public volatile ConfigContainer active;

    public static Object i(FirebaseRemoteConfig config, Task<?> fetchedTask, Task<?> activeTask, Task<?> done) {
        if (!fetchedTask.isSuccessful() || !(fetchedTask.getResult() instanceof ConfigContainer)) {
            return Tasks.forResult(false);
        }
        ConfigContainer fetched = (ConfigContainer) fetchedTask.getResult();
        Object current = activeTask.isSuccessful() ? activeTask.getResult() : null;
        if (current instanceof ConfigContainer && !fetched.fetchTime.after(((ConfigContainer) current).fetchTime)) {
            return Tasks.forResult(false);
        }
        config.active = fetched;
        return Tasks.forResult(true);
    }
}
