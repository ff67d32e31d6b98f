/* SKELETON */
package com.google.firebase.remoteconfig.interop.rollouts;

public class RolloutsStateSubscriber {
}
