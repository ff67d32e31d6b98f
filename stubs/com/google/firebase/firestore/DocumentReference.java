/*
 * Stand-in for Cloud Firestore's DocumentReference over the in-memory store of the stand-in.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Here, a dotted key in a map is split into nested maps, while Firestore's set takes it as one
     * literal field name.
     */
    public Task<Void> set(Object data) {
        store(data, false);
        return FirebaseFirestore.done(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        if (firestore.read(path) == null) {
            // This error carries no code, while Firestore fails the update with code NOT_FOUND.
            return com.google.android.gms.tasks.Tasks.forException(
                    new FirebaseFirestoreException("No document to update: " + path));
        }
        store(data, true);
        return FirebaseFirestore.done(null);
    }

    public Task<Void> delete() {
        firestore.remove(path);
        firestore.changed();
        return FirebaseFirestore.done(null);
    }

    @SuppressWarnings("unchecked")
    void store(Object data, boolean merge) {
        Object stored = data instanceof Map ? data : CustomMapper.toStored(data);
        firestore.write(path, (Map<String, Object>) stored, merge);
        firestore.changed();
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final Object[] last = {new Object()};
        Runnable watcher = () -> {
            Map<String, Object> data = firestore.read(path);
            if (!Objects.equals(last[0], data)) {
                last[0] = data;
                listener.onEvent(new DocumentSnapshot(path, data), null);
            }
        };
        return register(firestore, watcher);
    }

    /** Adds a watcher, runs it once for the first snapshot, and gives the means to remove it. */
    static ListenerRegistration register(FirebaseFirestore firestore, Runnable watcher) {
        firestore.watchers.add(watcher);
        firestore.changed();
        return () -> firestore.watchers.remove(watcher);
    }
}
