/* SKELETON */
package org.mapsforge.android.maps;

public interface b_2 {
}
