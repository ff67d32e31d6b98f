/*
 * Declares an empty public class that has no members of its own.
 */
package constraints;

public class ConstraintsState {
}
