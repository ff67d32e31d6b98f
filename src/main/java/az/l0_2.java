/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package az;

public class l0_2 {
}
