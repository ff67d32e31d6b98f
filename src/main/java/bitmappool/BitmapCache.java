/*
 * A type with no members; BitmapHolder keeps one as its cache.
 */
package bitmappool;

public class BitmapCache {
}
