/*
 * No fields or methods; identity equality from Object applies.
 */
package app.cache;

public class CacheKey {
}
