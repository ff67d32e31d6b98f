/*
 * Stand-in for Firebase Performance's NetworkRequestMetric: a named measurement.
 */
package com.google.firebase.perf.v1;

public class NetworkRequestMetric {

    public final String name;
    public final long value;

    public NetworkRequestMetric(String name, long value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
