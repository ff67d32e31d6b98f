/* SKELETON */
package net;

public class CacheEntry {
}
