/* SKELETON */
package org.maplibre.android.maps;

public interface r_2 {
}
