/* SKELETON */
package org.maplibre.android.location;

public interface t_2 {
}
