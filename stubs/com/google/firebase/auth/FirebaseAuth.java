/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service
 * that no registry here serves and that is not rebuilt: signing in with a custom token makes the
 * token's user current (its "uid" claim, or the token itself when it carries none).
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = token;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
                uid = claims.optString("uid", token);
            } catch (Exception ignored) {
            }
        }
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
