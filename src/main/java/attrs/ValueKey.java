/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package attrs;

public class ValueKey {
}
