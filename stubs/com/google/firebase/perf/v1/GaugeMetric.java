/* SKELETON */
package com.google.firebase.perf.v1;

public class GaugeMetric {
}
