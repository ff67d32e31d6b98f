/* SKELETON */
package org.maplibre.android.maps;

public interface b_2 {
}
