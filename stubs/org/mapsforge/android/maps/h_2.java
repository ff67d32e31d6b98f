/*
 * Stand-in for the forked mapsforge map library's overlay item callback.
 */
package org.mapsforge.android.maps;

public interface h_2 {
}
