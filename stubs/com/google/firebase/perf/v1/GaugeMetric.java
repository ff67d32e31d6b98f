/*
 * Stand-in for Firebase Performance's GaugeMetric: a named measurement.
 */
package com.google.firebase.perf.v1;

public class GaugeMetric {

    public final String name;
    public final long value;

    public GaugeMetric(String name, long value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
