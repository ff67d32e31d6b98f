/* SKELETON */
package org.maplibre.android.maps;

public class l0_2 {
}
