/* SKELETON */
package org.maplibre.android.location;

public class s_2 {
}
