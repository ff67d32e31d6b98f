/* SKELETON */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
