/*
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document that a query matched.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
