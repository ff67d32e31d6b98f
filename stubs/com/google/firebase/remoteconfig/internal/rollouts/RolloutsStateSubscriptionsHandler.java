/*
 * Stand-in for Firebase Remote Config's RolloutsStateSubscriptionsHandler: the step that tells a
 * new subscriber the rollouts of the active values.
 */
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import org.json.JSONObject;

public class RolloutsStateSubscriptionsHandler {

    public static void a(RolloutsStateSubscriptionsHandler handler, Task<?> task, RolloutsStateSubscriber subscriber,
            ConfigContainer container) {
        if (container != null) {
            JSONObject rollouts = container.configs.optJSONObject("rolloutMetadata");
            subscriber.onRolloutsStateChanged(rollouts != null ? rollouts : new JSONObject());
        }
    }
}
