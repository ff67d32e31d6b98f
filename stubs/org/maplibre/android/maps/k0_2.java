/* SKELETON */
package org.maplibre.android.maps;

public class k0_2 {
}
