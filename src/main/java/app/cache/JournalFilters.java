/*
 * An empty class; its instances carry no state or behavior.
 */
package app.cache;

public class JournalFilters {
}
