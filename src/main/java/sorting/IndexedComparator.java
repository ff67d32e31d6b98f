/*
 * Declares no fields or methods and implements no interface.
 */
package sorting;

public class IndexedComparator {
}
