/*
 * Stand-in for Firebase Installations: an installation id made once for this process.
 */
package com.google.firebase.installations;

import java.util.UUID;

public class FirebaseInstallations {

    volatile String id;

    /** Makes the installation id when there is none yet. */
    public static void d(FirebaseInstallations installations) {
        synchronized (installations) {
            if (installations.id == null) {
                installations.id = UUID.randomUUID().toString();
            }
        }
    }
}
