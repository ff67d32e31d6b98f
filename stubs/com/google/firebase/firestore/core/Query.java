/*
 * Stand-in for Cloud Firestore's core Query: a query on a collection path.
 */
package com.google.firebase.firestore.core;

public class Query {

    public final String path;

    public Query(String path) {
        this.path = path;
    }
}
