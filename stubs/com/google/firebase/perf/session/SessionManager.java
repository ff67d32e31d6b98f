/* SKELETON */
package com.google.firebase.perf.session;

public class SessionManager {
}
