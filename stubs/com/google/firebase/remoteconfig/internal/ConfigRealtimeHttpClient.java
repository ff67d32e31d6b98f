/* SKELETON */
package com.google.firebase.remoteconfig.internal;

public class ConfigRealtimeHttpClient {
}
