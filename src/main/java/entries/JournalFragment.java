/*
 * Declares a public class with no fields and no methods of its own.
 */
package entries;

public class JournalFragment {
}
