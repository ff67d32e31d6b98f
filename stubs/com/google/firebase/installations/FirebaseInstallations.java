/* SKELETON */
package com.google.firebase.installations;

public class FirebaseInstallations {
}
