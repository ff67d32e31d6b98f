/*
 * Stand-in for Cloud Firestore's WriteBatch: the updates are held until commit and then applied
 * together to the in-memory store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<Object[]> updates = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch update(DocumentReference reference, String field, Object value) {
        updates.add(new Object[]{reference, field, value});
        return this;
    }

    /**
     * This batch can be committed again and reapplies its updates, while Firestore throws
     * IllegalStateException on any use after commit.
     */
    public Task<Void> commit() {
        synchronized (firestore) {
            for (Object[] update : updates) {
                DocumentReference reference = (DocumentReference) update[0];
                if (firestore.read(reference.path) == null) {
                    return com.google.android.gms.tasks.Tasks.forException(
                            new FirebaseFirestoreException("No document to update: " + reference.path));
                }
            }
            for (Object[] update : updates) {
                ((DocumentReference) update[0]).store(Collections.singletonMap((String) update[1], update[2]), true);
            }
        }
        return FirebaseFirestore.done(null);
    }
}
