/*
 * Stand-in for Cloud Firestore's SQLiteDocumentOverlayCache: overlays (pending local changes)
 * read from their stored bytes, by batch id.
 */
package com.google.firebase.firestore.local;

import java.util.Map;

public class SQLiteDocumentOverlayCache {

    /** Keeps one stored overlay under its batch id. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(SQLiteDocumentOverlayCache cache, byte[] bytes, int batchId, Map overlays) {
        overlays.put(batchId, bytes);
    }
}
