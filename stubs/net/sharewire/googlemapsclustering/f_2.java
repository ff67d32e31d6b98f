/* SKELETON */
package net.sharewire.googlemapsclustering;

public class f_2 {
}
