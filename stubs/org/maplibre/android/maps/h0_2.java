/* SKELETON */
package org.maplibre.android.maps;

public class h0_2 {
}
