/*
 * Declares nothing; every instance is distinct under Object's equality.
 */
package app.cache.key;

public class ResourceKey {
}
