/*
 * Has no fields, constructors or methods of its own.
 */
package journal;

public class JournalScreen {
}
