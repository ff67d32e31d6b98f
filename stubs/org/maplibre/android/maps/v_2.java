/* SKELETON */
package org.maplibre.android.maps;

public interface v_2 {
}
