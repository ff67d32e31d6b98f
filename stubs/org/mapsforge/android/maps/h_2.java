/* SKELETON */
package org.mapsforge.android.maps;

public interface h_2 {
}
