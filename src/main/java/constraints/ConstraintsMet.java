/*
 * Declares an empty public class that adds no fields or methods.
 */
package constraints;

public class ConstraintsMet {
}
