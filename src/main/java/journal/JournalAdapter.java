/*
 * An empty class, with no members beyond those of Object.
 */
package journal;

public class JournalAdapter {
}
