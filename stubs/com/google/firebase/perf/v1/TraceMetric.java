/*
 * Stand-in for Firebase Performance's TraceMetric: a named measurement.
 */
package com.google.firebase.perf.v1;

public class TraceMetric {

    public final String name;
    public final long value;

    public TraceMetric(String name, long value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
