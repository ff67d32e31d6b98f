/*
 * Stand-in for Firebase Performance's TransportManager: the steps that send a measurement; here
 * each goes to the device log.
 */
package com.google.firebase.perf.transport;

import android.util.Log;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;

/**
 * All three methods ignore the manager argument and only log the metric; nothing is queued or
 * uploaded.
 */
public class TransportManager {

    private static void log(Object metric, ApplicationProcessState state) {
        Log.d("FirebasePerf", state + " " + metric);
    }

    public static void f(TransportManager manager, GaugeMetric metric, ApplicationProcessState state) {
        log(metric, state);
    }

    public static void c(TransportManager manager, TraceMetric metric, ApplicationProcessState state) {
        log(metric, state);
    }

    public static void d(TransportManager manager, NetworkRequestMetric metric, ApplicationProcessState state) {
        log(metric, state);
    }
}
