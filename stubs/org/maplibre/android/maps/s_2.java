/* SKELETON */
package org.maplibre.android.maps;

public class s_2 {
}
