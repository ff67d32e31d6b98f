/*
 * Stand-in for Cloud Firestore's SnapshotMetadata: the store of the stand-in is this process's
 * memory, so no snapshot comes from a cache of a server.
 */
package com.google.firebase.firestore;

public final class SnapshotMetadata {

    public boolean isFromCache() {
        return false;
    }
}
