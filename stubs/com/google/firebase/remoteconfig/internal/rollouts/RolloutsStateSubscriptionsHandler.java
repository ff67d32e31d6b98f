/* SKELETON */
package com.google.firebase.remoteconfig.internal.rollouts;

public class RolloutsStateSubscriptionsHandler {
}
