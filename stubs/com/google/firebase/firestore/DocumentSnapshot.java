/*
 * Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one stored document.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.field(data, field);
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : CustomMapper.toObject(data, type);
    }
}
