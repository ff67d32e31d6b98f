/*
 * Stand-in for Firebase Authentication's FirebaseUser (a sign-in service, not rebuilt here): the
 * user that the FirebaseAuth stand-in signed in.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return false;
    }
}
