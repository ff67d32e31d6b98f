/*
 * Declares an empty public class with no fields or methods.
 */
package constraints;

public class ConstraintsNotMet {
}
