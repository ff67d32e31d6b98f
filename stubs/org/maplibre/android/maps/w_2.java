/* SKELETON */
package org.maplibre.android.maps;

public interface w_2 {
}
