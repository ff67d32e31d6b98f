/* SKELETON */
package org.maplibre.android.maps;

public interface d0_2 {
}
