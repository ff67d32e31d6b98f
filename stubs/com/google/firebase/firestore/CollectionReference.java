/*
 * Stand-in for Cloud Firestore's CollectionReference over the in-memory store of the stand-in.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, collectionPath + "/" + id);
    }

    /** Stores data under a new random id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        reference.store(data, false);
        return FirebaseFirestore.done(reference);
    }
}
