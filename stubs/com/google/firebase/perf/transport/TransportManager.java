/* SKELETON */
package com.google.firebase.perf.transport;

public class TransportManager {
}
