/*
 * Stand-in for Crashlytics' UserMetadata: the user id, custom keys and rollouts kept with reports.
 */
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMetadata {

    public String userId;
    public final Map<Object, Object> keys = new HashMap<>();
    public final List<Object> rollouts = new ArrayList<>();

    /** Keeps the user id, custom keys and rollouts together, as one write. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void c(UserMetadata metadata, String userId, Map keys, List rollouts) {
        synchronized (metadata) {
            if (userId != null) {
                metadata.userId = userId;
            }
            if (keys != null && !keys.isEmpty()) {
                metadata.keys.putAll(keys);
            }
            if (rollouts != null && !rollouts.isEmpty()) {
                metadata.rollouts.clear();
                metadata.rollouts.addAll(rollouts);
            }
        }
    }
}
