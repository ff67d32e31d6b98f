/*
 * Declares an empty public interface with no methods of its own.
 */
package constraints;

public interface ConstraintsListener {
}
