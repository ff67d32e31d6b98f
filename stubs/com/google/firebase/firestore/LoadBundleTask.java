/*
 * Stand-in for Cloud Firestore's LoadBundleTask: the outcome of loading a data bundle, which the
 * in-memory store of the stand-in never receives from a server.
 */
package com.google.firebase.firestore;

public class LoadBundleTask {

    private Exception error;
    private boolean done;

    public void setResult() {
        done = true;
    }

    public void setException(Exception e) {
        error = e;
        done = true;
    }
}
