/*
 * An empty public class in the loaders package, declaring no members at all.
 */
package loaders;

public class BrowseListLoader {
}
