/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no
 * registry here serves: a registration token made once, and the topics subscribed to.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    /**
     * The token is made locally and never sent anywhere, unlike Firebase Cloud Messaging, which
     * gets it from its servers.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
