/* SKELETON */
package org.maplibre.android.maps;

public interface g0_2 {
}
